/*
 * Keeps two untyped slots, first and second, and reads them according to an integer type. This
 * lets one object act as an Rx observer or source, a task callback, a Glide bitmap encoder and
 * decode callback, a ZXing white-rectangle helper, a gradient stop holder or a ViewPager insets
 * listener. Each constructor fixes the type and fills the slots. Most methods then cast those
 * slots to the shape their role expects, so calling a method on an instance built for another role
 * fails at the cast. The companion lazily holds a shared type 16 instance wrapping a Context and a
 * DeviceRepository, and adds two point helpers used with the rectangle detector.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import androidx.activity.j_2
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import cn.com.broadlink.base.BLBaseResult
import cn.com.broadlink.base.BLLoginResult
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.mitsubishi.airpurifier.AirPurifierDataParse
import com.lorlalin.smarthome.R
import com.lorlalin.smarthome.activity.AccountSetPwdActivity
import com.lorlalin.smarthome.activity.DeviceShareInfoActivity
import com.lorlalin.smarthome.activity.HomePageActivity
import com.lorlalin.smarthome.activity.RoomActivity
import com.lorlalin.smarthome.common.AppUtils
import com.lorlalin.smarthome.data.PeriodQueryResult
import com.lorlalin.smarthome.data.BLEndpointInfo
import com.lorlalin.smarthome.data.dao.ShareEndpointInfoDao
import com.lorlalin.smarthome.data.http.HttpPost
import com.lorlalin.smarthome.data.http.result.DataGetQrCodeResult
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo
import com.lorlalin.smarthome.net.BLAccountUtils
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.google.zxing.NotFoundException
import com.google.zxing.ResultPoint
import app.aircon.timer.AirTimerPagerAdapter
import app.aircon.timer.PeriodUpdateCallback
import app.aircon.timer.TimerActionListener
import io.reactivex.ObservableEmitter
import io.reactivex.internal.operators.observable.ObservableCreate
import androidx.core.graphics.Insets
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.detector.WhiteRectangleDetector
import app.account.RegisterByEmailFragment
import java.io.File
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicReference
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import app.sharing.DeviceRepository
import app.sharing.TaskMapper
import app.sharing.ShareDeviceListTask
import o5.BasePresenter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.model.ProgressDialog
import androidx.collection.ArrayMap
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.lorlalin.smarthome.net.LoadingTaskCallBack
import com.lorlalin.smarthome.net.TaskCallBack
import com.bumptech.glide.load.EncodeStrategy
import com.lorlalin.smarthome.data.http.result.DataShareDeviceListResult

// Holds two values whose meaning depends on [type]; each type backs a different role.
class ServiceLocator : TaskCallBack<Any?>, LoadingTaskCallBack<Any?>, Observer<Any>, ResourceEncoder<BitmapDrawable>, DecodeCallbacks,
    ObservableOnSubscribe<Any>, OnApplyWindowInsetsListener {
    /**
     * Chooses the role. Values used here are 3, 4, 6, 16, 20, 22, 23, 25, 26 and 27; any other
     * value falls to the default branch of each when.
     */
    @JvmField
    public val type: Int
    /**
     * The only mutable slot, because onPre stores a newly shown dialog here after construction.
     */
    @JvmField
    public var first: Any? = null
    /**
     * Fixed at construction; every constructor must assign it because it is a val.
     */
    @JvmField
    public val second: Any?

    public constructor(type: Int, first: Any?) {
        this.type = type
        this.second = first
    }

    /**
     * The parameters are crossed: the first argument goes to second and the second argument goes
     * to first. Callers must pass them in that order.
     */
    public constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.second = first
        this.first = second
    }

    /**
     * Here the arguments land in the slots matching their names, the type comes third, and flag is
     * not read.
     */
    public constructor(first: Any?, second: Any?, third: Int, flag: Boolean) {
        this.type = third
        this.first = first
        this.second = second
    }

    /**
     * Types 25 and 26 get empty containers.
     */
    public constructor(type: Int) {
        this.type = type
        when (type) {

            // Type 25 gets an AtomicReference and an ArrayMap. Type 26 gets the list and map that
            // getOrCreateList requires.
            25 -> {
                this.first = AtomicReference<Any>()
                this.second = ArrayMap<Any, Any>()
            }

            26 -> {
                this.first = ArrayList<Any>()
                this.second = HashMap<Any, Any>()
            }

            else -> {
                // Only second needs a value here; first keeps its null initialiser.
                this.second = null
            }
        }
    }

    /**
     * Type 16 is the shape getInstance creates and queryEndpoints reads. Any other type stores the
     * disk cache directory name as a string next to the context.
     */
    public constructor(context: Context, type: Int) {
        this.type = type
        when (type) {

            16 -> {
                this.first = context
                this.second = DeviceRepository(2)
            }

            else -> {
                this.first = context
                this.second = "image_manager_disk_cache"
            }
        }
    }

    /**
     * Any NotFoundException raised while building the WhiteRectangleDetector propagates out of
     * this constructor, so no half-built instance is returned.
     */
    @Throws(NotFoundException::class)
    public constructor(matrix: BitMatrix) {
        this.type = 20
        this.first = matrix
        this.second = WhiteRectangleDetector(matrix)
    }

    /**
     * The dialog is created only while the presenter has a view, and that view is cast to
     * DeviceShareInfoActivity. If no view is attached, first stays null and the onSubscribe and
     * onComplete calls do nothing.
     */
    public constructor(client: BasePresenter) {
        this.type = 22
        this.second = client
        if (client.isViewAttached()) {
            val owner = client.view
            val cast = owner as DeviceShareInfoActivity
            this.first = ProgressDialog.showProgress(cast)
        } else {
            this.first = null
        }
    }

    /**
     * Copies parallel lists into primitive arrays sized by colors. Example: colors [A, B] with
     * positions [0.0, 1.0] gives ints [A, B] and floats [0.0, 1.0]. A positions list shorter than
     * colors throws IndexOutOfBoundsException.
     */
    public constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) {
        type = 6
        val size = colors.size
        val ints = IntArray(size)
        this.first = ints
        val floats = FloatArray(size)
        this.second = floats
        for (index in 0 until size) {
            ints[index] = colors[index]
            floats[index] = positions[index]
        }
    }

    /**
     * Two stops placed at the ends of the range.
     */
    public constructor(startColor: Int, endColor: Int) {
        type = 6
        this.first = intArrayOf(startColor, endColor)
        this.second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three stops, with the centre colour exactly halfway.
     */
    public constructor(startColor: Int, centerColor: Int, endColor: Int) {
        type = 6
        this.first = intArrayOf(startColor, centerColor, endColor)
        this.second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * The Rect is a scratch buffer that every insets pass overwrites, so no allocation happens per
     * layout.
     */
    public constructor(pager: ViewPager) {
        this.type = 27
        this.second = pager
        val rect = Rect()
        this.first = rect
    }

    /**
     * Nothing runs until someone subscribes. ObservableCreate then calls the ShareDeviceListTask
     * source, and TaskMapper converts each emitted item into the share list result.
     */
    fun createObservable(): Observable<DataShareDeviceListResult> {
        val source = ShareDeviceListTask(this, 2)
        val single = ObservableCreate(source)
        val single2 = single.map(TaskMapper(this))
        return single2
    }

    /**
     * Accepts x in [0, width) but y only in the open range (0, height). Example: on a 100×100
     * matrix, (0, 50) is inside while (50, 0) is not.
     */
    fun isInside(p: ResultPoint): Boolean {
        val x = p.x
        if (x >= 0.0f) {
            val b = first as BitMatrix
            if (x < b.width && p.y > 0.0f && p.y < b.height) {
                return true
            }
        }
        return false
    }

    // Walks the line between the two points and counts colour changes
    fun countLineTransitions(p: ResultPoint, p2: ResultPoint): Int {
        var fromX = p.x.toInt()
        var fromY = p.y.toInt()
        var toX = p2.x.toInt()
        var toY = p2.y.toInt()
        // For a steep line the axes are swapped so x becomes the major axis and advances one pixel
        // per step. Example: (0,0)→(2,5) is walked as (0,0)→(5,2).
        val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        if (steep) {
            var temp = fromX
            fromX = fromY
            fromY = temp
            temp = toX
            toX = toY
            toY = temp
        }
        val dx = Math.abs(toX - fromX)
        val dy = Math.abs(toY - fromY)
        // Starting the error at -dx/2 centres the Bresenham rounding. Trace for (0,0)→(4,2): dx=4,
        // dy=2, error=-2, and the pixels read are (0,0), (1,0), (2,1), (3,1).
        var error = -dx / 2
        val yStep = if (fromY < toY) 1 else -1
        val xStep = if (fromX < toX) 1 else -1
        var transitions = 0
        val matrix = first as BitMatrix
        // The colour at the start point is the baseline, so the first pixel read in the loop never
        // counts as a transition.
        var inBlack = matrix.get(if (steep) fromY else fromX, if (steep) fromX else fromY)
        var x = fromX
        var y = fromY
        while (x != toX) {
            // The coordinates are swapped back for the lookup, so a steep line still reads the
            // matrix in its real orientation.
            val isBlack = matrix.get(if (steep) y else x, if (steep) x else y)
            if (isBlack != inBlack) {
                transitions++
                inBlack = isBlack
            }
            error += dy
            if (error > 0) {
                // The walk stops early if a y step would go past the end row. The end column
                // itself is never read, because the loop exits when x reaches toX.
                if (y == toY) {
                    return transitions
                }
                y += yStep
                error -= dx
            }
            x += xStep
        }
        return transitions
    }

    /**
     * Registers the bucket name once, in order. The returned list is the one held in the map.
     */
    @Synchronized
    fun getOrCreateList(str: String): MutableList<Any> {
        // Requires the type 26 constructor. The lock is this instance, so the name list and the
        // map change together.
        val list: ArrayList<String> = first as ArrayList<String>
        // A linear contains check means each name is added once, in first-seen order.
        if (!list.contains(str)) {
            list.add(str)
        }
        val map: HashMap<String, MutableList<Any>> = second as HashMap<String, MutableList<Any>>
        // Later calls with the same name return the same list, so items added to it by one caller
        // are seen by the others.
        var subscribers = map[str]
        if (subscribers == null) {
            subscribers = ArrayList<Any>()
            map[str] = subscribers
        }
        return subscribers
    }

    fun queryEndpoints(s: String): List<BLEndpointInfo> {
        // Requires the type 16 shape; a new DAO is built over the repository helper on every call.
        val tmp = second as DeviceRepository
        return try {
            val dao = ShareEndpointInfoDao(tmp.getHelper())
            dao.queryUserEndpoints(s)

        } catch (e: SQLException) {
            // A database failure is printed and turned into an empty list, so callers cannot tell
            // an error from a user with no endpoints.
            e.printStackTrace()
            java.util.ArrayList()
        }
    }

    override fun toString(): String {
        when (type) {
            // Only type 23 gets this format, and both slots must hold Insets at that point.
            23 -> return "Bounds{lower=" + (first as Insets) + " upper=" + (second as Insets) + "}"

        }
        return super.toString()
    }

    /**
     * An error is treated like completion and just dismisses the dialog.
     */
    override fun onError(error: Throwable) {
        when (type) {
            else -> {
                onComplete()
                return
            }
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        when (type) {
            else -> {
                // A null dialog is skipped, so a presenter that had no view at construction shows
                // nothing.
                val progressDialog = first as ProgressDialog?
                progressDialog?.show()
                return
            }
        }
    }

    override fun onComplete() {
        when (type) {
            else -> {
                val progressDialog = first as ProgressDialog?
                if (progressDialog != null) {
                    // This also runs from onError, so the dialog closes on both success and
                    // failure.
                    progressDialog.dismiss()
                } else {
                    return
                }
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // The list in first is sent as a JSON array in the POST body.
        val postJson = HttpPost(
            AppUtils.buildUrl("/appsync/group/sharedev/reqqrcode"),
            Gson().toJson(first as MutableList<String?>?)
        )
        val header: MutableMap<String?, String?> = HashMap()
        val loginResult: BLLoginResult =
            BLAccountUtils.getLoginResult((second as ServiceLocator).first as Context?)
        header.put("userId", loginResult.getUserid())
        header.put("loginsession", loginResult.getLoginsession())
        header.put("messageId", AppUtils.generateDeviceId())
        postJson.setHeaderData(header)
        // exec runs on whichever thread the subscription happens on.
        val result = postJson.exec()
        // Gson returns null for an empty or null response body, which the next line replaces.
        val resultCode: DataGetQrCodeResult? = Gson().fromJson(result, DataGetQrCodeResult::class.java)
        // A null parse is replaced by status -3001 "Network Error", as the other share requests do.
        emitter.onNext(resultCode ?: DataGetQrCodeResult().apply { status = -3001; msg = "Network Error" })
        // Exactly one item is emitted before completion, so an observer's onNext runs once before
        // its onComplete.
        emitter.onComplete()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The pager handles the insets first; if it consumes them, the children are not visited.
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        if (applied.isConsumed()) {
            return applied
        }
        val rect = first as Rect
        // The pager's insets seed the rect before the children can lower it.
        rect.left = applied.getSystemWindowInsetLeft()
        rect.top = applied.getSystemWindowInsetTop()
        rect.right = applied.getSystemWindowInsetRight()
        rect.bottom = applied.getSystemWindowInsetBottom()
        val pager = second as ViewPager
        val childCount = pager.childCount
        // Keep the smallest inset consumed by any child
        for (index in 0 until childCount) {
            // Each child gets the same insets, not what its previous sibling left over. Example:
            // top 80 with children returning 0 and 80 leaves top 0.
            val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(index), applied)
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left)
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top)
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right)
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom)
        }
        // The result carries the smallest remainder on each side.
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun encode(resource: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        // Wraps the drawable's bitmap with the BitmapPool from first so the Bitmap encoder in
        // second can write it to the file.
        val bitmapResource = BitmapResource((resource.get() as BitmapDrawable).bitmap, first as BitmapPool)
        return (second as ResourceEncoder<Bitmap>).encode(bitmapResource, file, options)
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // The encode strategy is delegated to the same Bitmap encoder that encode uses.
        return (second as ResourceEncoder<Bitmap>).getEncodeStrategy(options)
    }

    override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap?) {
        try {
            // An exception caught while the stream was read is raised here, after decoding
            // finishes.
            val exception = (second as ExceptionPassthroughInputStream).exception
            if (exception != null) {
                if (bitmap != null) {
                    // A bitmap that was already decoded goes back to the pool before the error is
                    // thrown.
                    pool.put(bitmap)
                }
                throw exception
            }
        } catch (th: Throwable) {
            throw th
        }
    }

    override fun onNext(obj: Any) {
        when (type) {
            else -> {
                // second must be the share presenter. Nothing happens when the view is detached or
                // the result is null.
                val result = obj as BLBaseResult?
                val callback = second as BasePresenter

                if (callback.isViewAttached() && result != null && result.succeed()) {
                    val activity = callback.view as DeviceShareInfoActivity
                    val intent = Intent()
                    // CLEAR_TOP makes the home page the top of the back stack again instead of
                    // adding another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.setClass(activity, HomePageActivity::class.java)
                    activity.startActivity(intent)
                } else if (callback.isViewAttached() && result != null) {
                    val activity = callback.view as DeviceShareInfoActivity
                    AppUtils.showToast(activity, result!!.msg)
                }
                return
            }
        }
        return

    }

    override fun onPre() {
        // Must run before onResult for type 3, which dismisses the dialog stored here.
        val dialog = ProgressDialog.showProgress((second as TimerActionListener).timerState.activity)
        first = dialog
        dialog.show()
    }

    override fun onResult(obj: Any?) {
        when (type) {
            3 -> {
                // The timer list is replaced only on success. The dialog is dismissed on every
                // result, so a failed or null result still closes it.
                val result = obj as BLPassthroughResult?
                if (result != null && result.succeed()) {
                    val f = second as TimerActionListener
                    val device = f.timerState.device
                    val timers = AirPurifierDataParse.parseTimer(result.data)
                    device.purifileTimerList = timers
                    f.timerState.activity.runOnUiThread(j_2(24, this))
                }
                (first as ProgressDialog).dismiss()
            }

            4 -> {
                // The result arrives as a raw JSON string. When it is empty or null, parsing is
                // skipped and only the list already in first is used.
                val timerId: String? = obj as String?

                val flag: Boolean = TextUtils.isEmpty(timerId)

                val list = first as ArrayList<Any?>
                if (!flag) {
                    val periodQueryResult =
                        JSON.parseObject(timerId, PeriodQueryResult::class.java)
                    if (periodQueryResult != null && periodQueryResult.succeed()) {
                        list.addAll(periodQueryResult.data.timerlist)
                    }
                }
                val this_ = second as PeriodUpdateCallback

                // The device and adapter timer lists are replaced only when entries exist. The
                // edit-mode reset below runs in every case.
                if (list.size > 0) {
                    val owner = this_.owner
                    val familyDeviceInfo: FamilyDeviceInfo =
                        owner.controller.devices.get(owner.position) as FamilyDeviceInfo
                    familyDeviceInfo.setTimerInfolist(list)

                    val airTimerPagerAdapter = this_.owner.timers
                    airTimerPagerAdapter.timerList = AirTimerPagerAdapter.toArrayList(list)
                }

                val airTimerAdapter = this_.owner.timers
                airTimerAdapter.cachedList.clear()

                val owner = this_.owner
                val tv_edit = owner.panel
                tv_edit.editText.text = owner.controller.activity.getString(R.string.edit)

                RoomActivity.isActive = false

                val airTimerAdapter2 = owner.timers
                airTimerAdapter2.editMode = false
                airTimerAdapter2.notifyDataSetChanged()

                if (list.size > 0) {
                    val tv_edit3 = owner.panel
                    // The indicator count, the selection and the pager position are all set to the
                    // list size. Example: three timers give count 3, selection 3 and item 3.
                    tv_edit3.pageIndicator.setCount(list.size)
                    tv_edit3.pageIndicator.setSeletion(list.size)

                    val viewPager = tv_edit3.timerPager
                    viewPager.currentItem = list.size
                    return
                }
                return
            }

            else -> {
                // second holds the source string that is passed on to the password screen.
                val result = obj as BLBaseResult
                if (result.succeed()) {
                    val intent = Intent()
                    val this_ = first as RegisterByEmailFragment
                    intent.setClass(this_.activity, AccountSetPwdActivity::class.java)
                    intent.putExtra("INTENT_TITLE", this_.resources.getString(R.string.register))
                    intent.putExtra("INTENT_VERIFY_FROM", (second as String?))
                    this_.startActivity(intent)
                } else if (result.error == -1003) {
                    val this_2 = first as RegisterByEmailFragment
                    this_2.errorTip.visibility = View.VISIBLE
                } else if (result.error == -3004) {
                    val this_3 = first as RegisterByEmailFragment
                    AppUtils.showToast(this_3.activity, R.string.err_network)
                } else {
                    val this_4 = first as RegisterByEmailFragment
                    AppUtils.showToast(this_4.activity, result.msg)
                }
                return
            }
        }
    }

    /**
     * Widens the stream's mark limit to the whole current buffer.
     */
    override fun onObtainBounds() {
        // first must be the stream that is being decoded.
        val stream = first as RecyclableBufferedInputStream
        stream.fixMarkLimit()
    }

    companion object {
        @JvmStatic
        fun nudgePoint(p: ResultPoint, f: Float, f4: Float): ResultPoint {
            return ResultPoint(
                if (p.x < f) p.x - 1.0f else p.x + 1.0f,
                if (p.y < f4)
                    p.y - 1.0f
                else
                    p.y + 1.0f
            )
        }

        @JvmStatic
        fun lerpPoint(p: ResultPoint, p1: ResultPoint, i: Int): ResultPoint {
            return ResultPoint(
                p.x + ((p1.x - p.x) / (i + 1).toFloat()),
                p.y + ((p1.y - p.y) / (i + 1).toFloat())
            )
        }

        @Volatile
        @JvmField
        var instance: ServiceLocator? = null

        @JvmStatic
        fun getInstance(context: Context): ServiceLocator {
            if (instance == null) {
                instance = ServiceLocator(context, 16)
            }
            return instance!!
        }
    }
}
