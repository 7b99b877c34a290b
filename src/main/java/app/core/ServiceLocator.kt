package app.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.support.v4.media.CastHelper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.ActionRunnable
import androidx.appcompat.app.SynchronizedPool
import androidx.cardview.widget.CardView
import androidx.emoji2.text.CallbackRunnable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelKeys
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.Codeword
import androidx.viewpager.widget.ViewPager
import b2.Key
import b2.Options
import b2.ResourceEncoder
import b3.TaskRunnable
import c6.DisposableHelper
import cn.com.broadlink.base.BLBaseResult
import cn.com.broadlink.base.BLLoginResult
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult
import com.alibaba.fastjson.JSON
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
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
import d2.Resource
import e2.BitmapPool
import barcode.result.NotFoundException
import barcode.result.ResultPoint
import app.ui.handlers.MultiTypeCallback
import keyline.RangeBound
import app.aircon.timer.AirTimerPagerAdapter
import app.aircon.timer.FontCallback
import app.aircon.timer.PeriodUpdateCallback
import app.aircon.timer.PurifierTimerLoader
import f6.ObservableEmitter
import g6.ObservableCreate
import g6.SourceObserver
import h0.Insets
import h1.EmptyCreationExtras
import i1.LoaderViewModel
import i4.BitMatrix
import j2.DefaultOnHeaderDecodedListener
import j4.WhiteRectangleDetector
import app.account.VerifyCodeFragment
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.sql.SQLException
import java.util.Formatter
import java.util.concurrent.atomic.AtomicReference
import k2.AnimatedDrawableResource
import k2.BitmapResource
import k2.DecodeCallbacks
import k2.RecyclableBufferedInputStream
import m0.TypefaceResult
import app.sharing.DeviceRepository
import app.sharing.TaskMapper
import app.sharing.TaskSource
import n3.SizeProvider
import o0.DebugUtils
import o5.BasePresenter
import p0.OnApplyWindowInsetsListener
import p0.ViewCompat
import p0.WindowInsetsCompat
import app.model.ProgressDialog
import r.ArrayMap
import v4.BoundingBox
import w2.ExceptionCatchingInputStream
import w2.LruCache
import w2.Util
import w4.ModulusGF
import x2.FactoryPools
import x5.Observable
import x5.ObservableOnSubscribe
import x5.Observer
import z5.Disposable
import com.lorlalin.smarthome.net.LoadingTaskCallBack
import com.lorlalin.smarthome.net.TaskCallBack

// Holds two values whose meaning depends on [type]; each type backs a different role.
class ServiceLocator : TaskCallBack, LoadingTaskCallBack, Observer, ResourceEncoder, DecodeCallbacks,
    ObservableOnSubscribe, SizeProvider, OnApplyWindowInsetsListener {
    /**
     * Selects which role this instance plays. Methods cast first and second to the types that role
     * stores, so calling one on another type throws ClassCastException.
     */
    @JvmField
    public val type: Int
    @JvmField
    public var first: Any? = null
    @JvmField
    public val second: Any?

    public constructor(type: Int, first: Any?) {
        // Only second is set here; first stays null.
        this.type = type
        this.second = first
    }

    /**
     * Note the crossing: the argument named first is stored in second, and the argument named
     * second is stored in first.
     */
    public constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.second = first
        this.first = second
    }

    /**
     * Stores the arguments in their own order; flag is not stored.
     */
    public constructor(first: Any?, second: Any?, third: Int, flag: Boolean) {
        this.type = third
        this.first = first
        this.second = second
    }

    /**
     * Types 25 and 26 get empty containers. Any other type gets a 1000-entry LruCache plus a
     * thread-safe pool of 10, the pair getOrComputeHash casts to.
     */
    public constructor(type: Int) {
        this.type = type
        when (type) {

            25 -> {
                this.first = AtomicReference<Any>()
                this.second = ArrayMap()
            }

            26 -> {
                this.first = ArrayList<Any>()
                this.second = HashMap<Any, Any>()
            }

            else -> {
                this.first = LruCache(1000L)
                this.second = FactoryPools.threadSafe(10, MultiTypeCallback(6))
            }
        }
    }

    /**
     * Holds a polynomial as type 29, with coefficients stored highest degree first, so
     * coefficient(0) is the last element. Leading zeros are stripped so that degree() is always
     * size - 1. For example, [0, 0, 3, 5] becomes [3, 5], degree 1. An all-zero input collapses to
     * [0], which is the only form isZero() recognises. An empty array throws
     * IllegalArgumentException.
     */
    public constructor(field: ModulusGF, coefficients: IntArray) {
        this.type = 29
        if (coefficients.isEmpty()) {
            throw IllegalArgumentException()
        }
        this.first = field
        val length = coefficients.size
        if (length > 1 && coefficients[0] == 0) {
            // Strip leading zero coefficients
            var firstNonZero = 1
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                this.second = intArrayOf(0)
            } else {
                val trimmed = IntArray(length - firstNonZero)
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.size)
                this.second = trimmed
            }
        } else {
            this.second = coefficients
        }
    }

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

    public constructor(info: BoundingBox) {
        this.type = 28
        this.first = BoundingBox(info)
        // One slot per image row from minY to maxY inclusive. For example, minY 10 and maxY 14
        // give 5 slots, and toIndex(12) is 2.
        this.second = arrayOfNulls<Codeword>(info.maxY - info.minY + 1)
    }

    @Throws(NotFoundException::class)
    public constructor(matrix: BitMatrix) {
        this.type = 20
        this.first = matrix
        this.second = WhiteRectangleDetector(matrix)
    }

    /**
     * Looks up the LoaderViewModel under the ViewModelProvider default key for its canonical class
     * name. An existing instance is reused, so loaders survive as long as the store does.
     */
    public constructor(owner: LifecycleOwner, store: ViewModelStore) {
        type = 9
        first = owner
        val defaultCreationExtras = EmptyCreationExtras.INSTANCE
        val defaultFactory = LoaderViewModel.FACTORY
        val canonicalName =
            (LoaderViewModel::class.java.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels"))
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName)

        val viewModels = store.map
        val viewModel = viewModels.get(key) as ViewModel?
        second = if (LoaderViewModel::class.java.isInstance(viewModel)) {
            viewModel as LoaderViewModel
        } else {
            val extras = LinkedHashMap<Any?, Any?>()
            extras.putAll(defaultCreationExtras.map)
            extras[ViewModelKeys.VIEW_MODEL_KEY] = key
            val newModel = try {
                defaultFactory.create(LoaderViewModel::class.java)
            } catch (e: AbstractMethodError) {
                defaultFactory.create(LoaderViewModel::class.java)
            }
            // Any different model previously stored under the same key is cleared once replaced,
            // so it releases what it holds.
            val oldModel = viewModels.put(key, newModel) as ViewModel?
            oldModel?.clear()
            newModel as LoaderViewModel
        }
    }

    /**
     * A dialog is created only while the view is attached. Otherwise first stays null, and
     * onSubscribe and onComplete skip it.
     */
    public constructor(client: BasePresenter) {
        this.type = 22
        this.second = client
        if (client.isViewAttached()) {
            val owner = client.view
            val cast = owner as DeviceShareInfoActivity
            this.first = ProgressDialog.create(cast)
        } else {
            this.first = null
        }
    }

    /**
     * The lists are parallel. positions must have at least as many entries as colors, or the copy
     * throws.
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
     * Two stops, at the start and at the end.
     */
    public constructor(startColor: Int, endColor: Int) {
        type = 6
        this.first = intArrayOf(startColor, endColor)
        this.second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three evenly spaced stops, with the centre at 0.5.
     */
    public constructor(startColor: Int, centerColor: Int, endColor: Int) {
        type = 6
        this.first = intArrayOf(startColor, centerColor, endColor)
        this.second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    public constructor(pager: ViewPager) {
        this.type = 27
        this.second = pager
        val rect = Rect()
        this.first = rect
    }

    /**
     * min must not exceed max, though equal bounds are allowed. Otherwise IllegalArgumentException
     * is thrown before anything is stored.
     */
    public constructor(min: RangeBound, max: RangeBound) {
        val isValid = min.value <= max.value
        type = 2
        if (!isValid) {
            throw IllegalArgumentException()
        }
        first = min
        second = max
    }

    /**
     * Walks buckets in registration order, so results keep that order. An entry matches when its
     * data class accepts c1 and c2 accepts its resource class. Each resource class is listed once.
     */
    @Synchronized
    fun findSubscribers(c1: Class<*>, c2: Class<*>): ArrayList<Any> {
        val list = ArrayList<Any>()

        for (s in (first as ArrayList<String>)) {
            // Lấy danh sách từ map với key String, và cast thành List<DecoderEntry>
            val listOfSubscribers = (second as HashMap<String, List<r2.DecoderEntry>>)[s] ?: continue

            // Kiểm tra các mục DecoderEntry trong danh sách
            for (c3 in listOfSubscribers) {
                val isValidClass = c3.dataClass.isAssignableFrom(c1) && c2.isAssignableFrom(c3.resourceClass)
                if (isValidClass && !list.contains(c3.resourceClass)) {
                    list.add(c3.resourceClass)
                }
            }
        }

        return list
    }

    /**
     * The cache lookup and the store each hold the LruCache lock, but the digest is computed
     * outside it. Two threads missing on the same key may both hash it, and both store the same
     * string.
     */
    fun getOrComputeHash(key: Key): String {
        var hash: String?
        synchronized(first as LruCache) {
            hash = (first as LruCache).get(key) as String?
        }
        if (hash == null) {
            val acquire = (second as SynchronizedPool).acquire() as PoolableDigestContainer
            try {
                key.updateDiskCacheKey(acquire.messageDigest)
                val bytes = acquire.messageDigest.digest()
                val chars = Util.SHA_256_CHARS
                // Hex-encode the digest into the shared buffer
                synchronized(chars) {
                    for (i in bytes.indices) {
                        val value = bytes[i].toInt()
                        val index = i * 2
                        val hexChars = Util.HEX_CHAR_ARRAY
                        // The 0xff mask undoes byte sign extension before the shift. For example,
                        // byte -93 (0xA3) gives index 10 for the high nibble and 3 for the low
                        // one.
                        chars[index] = hexChars[(value and 0xff) ushr 4]
                        chars[index + 1] = hexChars[value and 0xf]
                    }
                    hash = String(chars)
                }
            } finally {
                (second as SynchronizedPool).release(acquire)
            }
        }
        // Also stores on a cache hit, which refreshes the entry.
        synchronized(first as LruCache) {
            (first as LruCache).put(key, hash)
            return hash!!
        }
    }

    fun createObservable(): Observable {
        val source = TaskSource(this, 2)
        val single = ObservableCreate(source)
        val single2 = single.map(TaskMapper(this))
        return single2
    }

    fun toIndex(i: Int): Int {
        return i - (first as BoundingBox).minY
    }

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

    fun isZero(): Boolean {
        return (second as IntArray)[0] == 0
    }

    // Walks the line between the two points and counts colour changes
    fun countLineTransitions(p: ResultPoint, p2: ResultPoint): Int {
        var fromX = p.x.toInt()
        var fromY = p.y.toInt()
        var toX = p2.x.toInt()
        var toY = p2.y.toInt()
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
        // Starting the error at -dx/2 centres the y steps. For example, dx = 4 and dy = 1 steps y
        // once, after x advances twice.
        var error = -dx / 2
        val yStep = if (fromY < toY) 1 else -1
        val xStep = if (fromX < toX) 1 else -1
        var transitions = 0
        val matrix = first as BitMatrix
        var inBlack = matrix.get(if (steep) fromY else fromX, if (steep) fromX else fromY)
        var x = fromX
        var y = fromY
        while (x != toX) {
            val isBlack = matrix.get(if (steep) y else x, if (steep) x else y)
            if (isBlack != inBlack) {
                transitions++
                inBlack = isBlack
            }
            error += dy
            if (error > 0) {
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
     * Result code 0 carries a typeface. Any other code is forwarded as a failure. Both are posted,
     * so the callback runs on the handler's thread.
     */
    fun dispatchTypefaceResult(result: TypefaceResult) {
        val resultCode = result.result
        val handler = second as Handler
        val callback = first as FontCallback
        if (resultCode == 0) {
            handler.post(TaskRunnable(callback, result.typeface, 21, false))
        } else {
            handler.post(CallbackRunnable(callback, resultCode, 9))
        }
    }

    /**
     * The stored content padding excludes the shadow. The view's real padding adds the shadow
     * bounds on each side. For example, 8 plus a shadow of 4 gives 12.
     */
    fun setContentPadding(i: Int, i2: Int, i3: Int, i4: Int) {
        val cardView = second as CardView
        cardView.contentPadding.set(i, i2, i3, i4)
        val shadowBounds = cardView.shadowBounds
        CardView.setSuperPadding(
            cardView,
            i + shadowBounds.left,
            i2 + shadowBounds.top,
            i3 + shadowBounds.right,
            i4 + shadowBounds.bottom
        )
    }

    /**
     * Registers the bucket name once, in order. The returned list is the one held in the map, so
     * entries added to it are what findSubscribers later sees.
     */
    @Synchronized
    fun getOrCreateList(str: String): MutableList<Any> {
        val list: ArrayList<String> = first as ArrayList<String>
        if (!list.contains(str)) {
            list.add(str)
        }
        val map: HashMap<String, MutableList<Any>> = second as HashMap<String, MutableList<Any>>
        var subscribers = map[str]
        if (subscribers == null) {
            subscribers = ArrayList<Any>()
            map[str] = subscribers
        }
        return subscribers
    }

    /**
     * Horner evaluation at x = i. 0 needs only the constant term, and 1 is just the field sum of
     * all coefficients. For example, [2, 3, 5] at 2 gives ((2*2)+3)*2+5 = 19, reduced by the
     * field.
     */
    fun evaluate(i: Int): Int {
        if (i == 0) {
            return coefficient(0)
        }
        val field = first as ModulusGF
        val coefficients = second as IntArray
        val length = coefficients.size
        var result: Int
        if (i == 1) {
            result = 0
            for (index in 0 until length) {
                result = field.add(result, coefficients[index])
            }
            return result
        }
        result = coefficients[0]
        for (index in 1 until length) {
            result = field.add(field.multiply(i, result), coefficients[index])
        }
        return result
    }

    /**
     * A database error yields an empty list rather than propagating.
     */
    fun queryEndpoints(s: String): List<BLEndpointInfo> {
        val tmp = second as DeviceRepository
        return try {
            val dao = ShareEndpointInfoDao(tmp.getHelper())
            dao.queryUserEndpoints(s)

        } catch (e: SQLException) {
            e.printStackTrace()
            java.util.ArrayList()
        }
    }

    override fun toString(): String {
        when (type) {
            9 -> {
                val buf = StringBuilder(128)
                buf.append("LoaderManager{")
                buf.append(Integer.toHexString(System.identityHashCode(this)))
                buf.append(" in ")
                DebugUtils.buildShortClassTag(buf, first as LifecycleOwner)
                buf.append("}}")
                return buf.toString()
            }

            23 -> return "Bounds{lower=" + (first as Insets) + " upper=" + (second as Insets) + "}"

            // Prints each row slot with its row number and value. Empty slots print as blank rows.
            28 -> {
                val formatter = Formatter()
                try {
                    var position = 0
                    val codewords = second as Array<Codeword?>
                    for (index in 0 until codewords.size) {
                        val codeword = codewords[index]
                        if (codeword == null) {
                            formatter.format("%3d:    |   %n", position)
                            position++
                        } else {
                            formatter.format("%3d: %3d|%3d%n", position, codeword.rowNumber, codeword.value)
                            position++
                        }
                    }
                    return formatter.toString()
                } finally {
                    formatter.close()
                }
            }

            // Prints the highest degree first, skips zero terms, and omits a coefficient of 1
            // except on the constant. For example, [1, 0, 928, 5] prints "x^3 + 928x + 5". The
            // zero polynomial prints as an empty string.
            29 -> {
                val result = StringBuilder(degree() * 8)
                var degree = degree()
                while (degree >= 0) {
                    var coeff = coefficient(degree)
                    if (coeff != 0) {
                        if (coeff < 0) {
                            result.append(" - ")
                            coeff = -coeff
                        } else if (result.isNotEmpty()) {
                            result.append(" + ")
                        }
                        if (degree == 0 || coeff != 1) {
                            result.append(coeff)
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                result.append('x')
                            } else {
                                result.append("x^")
                                result.append(degree)
                            }
                        }
                    }
                    degree--
                }
                return result.toString()
            }
        }
        return super.toString()
    }

    /**
     * Tries the exact row, then rows 1 to 4 away, checking before ahead of after at each distance,
     * so ties favour the earlier row. An imageRow outside the box throws
     * ArrayIndexOutOfBoundsException on the first read.
     */
    fun findNearbyCodeword(imageRow: Int): Codeword? {
        val index = toIndex(imageRow)
        val codewords = second as Array<Codeword?>
        val codeword = codewords[index]
        if (codeword != null) {
            return codeword
        }
        for (distance in 1 until 5) {
            val before = toIndex(imageRow) - distance
            if (before >= 0) {
                val near = codewords[before]
                if (near != null) {
                    return near
                }
            }
            val after = toIndex(imageRow) + distance
            if (after < codewords.size) {
                val near = codewords[after]
                if (near != null) {
                    return near
                }
            }
        }
        return null
    }

    fun coefficient(i: Int): Int {
        val coefficients = second as IntArray
        return coefficients[coefficients.size - 1 - i]
    }

    fun degree(): Int {
        return (second as IntArray).size - 1
    }

    /**
     * Both operands must share an equal ModulusGF. A zero operand returns the other one itself
     * rather than a copy. Arrays are aligned at the constant term: the higher-order part of the
     * longer array is copied, and the overlap is added. For example, [1, 2, 3] + [4, 5] gives
     * lengthDiff 1 and the result [1, 2+4, 3+5].
     */
    fun add2(other: ServiceLocator): ServiceLocator {
        val otherField = other.first as ModulusGF
        val thisField = first as ModulusGF
        if (thisField != otherField) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }

        if (isZero()) return other
        if (other.isZero()) return this

        val smallCoefficients = second as IntArray
        val largeCoefficients = other.second as IntArray
        val (small, large) = if (smallCoefficients.size > largeCoefficients.size) {
            Pair(largeCoefficients, smallCoefficients)
        } else {
            Pair(smallCoefficients, largeCoefficients)
        }

        val sumDiff = IntArray(large.size)
        val lengthDiff = large.size - small.size
        System.arraycopy(large, 0, sumDiff, 0, lengthDiff)

        for (i in lengthDiff until large.size) {
            sumDiff[i] = thisField.add(small[i - lengthDiff], large[i])
        }

        return ServiceLocator(thisField, sumDiff)
    }

    /**
     * Multiplies every coefficient by the scalar i in the field. 0 returns the field's zero
     * polynomial and 1 returns this unchanged.
     */
    fun raise(i: Int): ServiceLocator {
        val b = first as ModulusGF
        if (i == 0) return b.zero
        if (i == 1) return this

        val coefficients = second as IntArray
        val size = coefficients.size
        val product = IntArray(size)
        for (i2 in 0 until size) {
            product[i2] = b.multiply(coefficients[i2], i)
        }
        return ServiceLocator(b, product)
    }

    /**
     * Negates each coefficient of other modulo 929 and then adds. (929 - c) % 929 keeps 0 at 0
     * instead of producing 929. For example, c = 5 gives 924. If only this is zero, add2 returns
     * the negated copy.
     */
    fun subtract(other: ServiceLocator): ServiceLocator {
        // Lấy field khác (other) và field hiện tại (this)
        val otherField = other.first as ModulusGF
        val thisField  = first as ModulusGF

        // Kiểm tra cùng field
        require(thisField == otherField) {
            "ModulusPolys do not have same ModulusGF field"
        }

        // Nếu other là zero: return this
        if (other.isZero()) {
            return this
        }

        val coefficients = other.second as IntArray
        val size = coefficients.size
        val product = IntArray(size)

        for (i in 0 until size) {
            product[i] = (929 - coefficients[i]) % 929
        }

        return add2(ServiceLocator(otherField, product))
    }

    /**
     * Schoolbook convolution, so the product has lengthA + lengthB - 1 coefficients. For example,
     * degree 1 times degree 2 gives 4 slots, degree 3. The constructor then strips any leading
     * zeros.
     */
    fun multiply(other: ServiceLocator): ServiceLocator {
        // Lấy field khác và field hiện tại
        val otherField = other.first as ModulusGF
        val thisField  = first as ModulusGF

        // Kiểm tra cùng field
        require(thisField == otherField) {
            "ModulusPolys do not have same ModulusGF field"
        }

        // Nếu this hoặc other là zero polynomial → trả zero của field đó
        if (isZero() || other.isZero()) {
            return thisField.zero
        }

        // Lấy hệ số của từng polynomial
        val coefficientsA = second as IntArray
        val coefficientsB = other.second as IntArray

        val lengthA = coefficientsA.size
        val lengthB = coefficientsB.size
        val product = IntArray(lengthA + lengthB - 1)  // khởi tạo mặc định 0

        // Nhân đa thức
        for (i in 0 until lengthA) {
            val aCoeff = coefficientsA[i]
            for (j in 0 until lengthB) {
                product[i + j] = thisField.add(product[i + j], thisField.multiply(aCoeff, coefficientsB[j]))
            }
        }

        // Trả về đa thức mới
        return ServiceLocator(thisField, product)
    }

    /**
     * Type 7 disposes the parent before forwarding the error. Every other type treats an error
     * like completion and just dismisses the dialog.
     */
    override fun onError(error: Throwable?) {
        when (type) {
            7 -> {
                (second as SourceObserver).dispose()
                (first as Observer).onError(error)
            }

            else -> {
                onComplete()
                return
            }
        }
    }

    /**
     * Installs the new disposable in the parent's slot with compare-and-set, retrying if another
     * thread changed it meanwhile. The replaced one is disposed. If the slot already holds
     * DISPOSED, the incoming disposable is disposed instead of stored.
     */
    override fun onSubscribe(disposable: Disposable?) {
        when (type) {
            7 -> {
                while (true) {
                    val parent = second as SourceObserver
                    val ref = parent.innerDisposable
                    val current = ref.get() as Disposable?
                    if (current == DisposableHelper.DISPOSED) {
                        break
                    } else if (ref.compareAndSet(current, disposable)) {
                        current?.dispose()
                        return
                    }
                }
                disposable?.dispose()
            }

            else -> {
                val progressDialog = first as ProgressDialog?
                progressDialog?.show()
                return
            }
        }
    }

    /**
     * Clearing active before drain() lets drain start the next queued source.
     */
    override fun onComplete() {
        when (type) {
            7 -> {
                val parent = second as SourceObserver
                parent.active = false
                parent.drain()
            }

            else -> {
                val progressDialog = first as ProgressDialog?
                if (progressDialog != null) {
                    progressDialog.dismiss()
                } else {
                    return
                }
            }
        }
    }

    /**
     * first is the list serialised as the request body. second is another ServiceLocator whose
     * first is the Context used for the login session. Exactly one parsed result is emitted, then
     * the emitter completes.
     */
    override fun fetchQrCode(emitter: ObservableEmitter) {
        val postJson = HttpPost(
            AppUtils.buildUrl("/appsync/group/sharedev/reqqrcode"),
            Gson().toJson(first as MutableList<String?>?)
        )
        val header: MutableMap<String?, String?> = HashMap()
        val loginResult: BLLoginResult =
            BLAccountUtils.getLoginResult((second as ServiceLocator).first as Context?)
        header.put("userId", loginResult.getUserid())
        header.put("loginsession", loginResult.getLoginsession())
        header.put("messageId", AppUtils.createMessageId())
        postJson.setHeaderData(header)
        val result = postJson.exec()
        val resultCode = Gson().fromJson(result, DataGetQrCodeResult::class.java)
        emitter.onNext(resultCode)
        emitter.onComplete()
    }

    /**
     * Already consumed insets pass through untouched. Otherwise every child gets the pager's full
     * insets, and the smallest remaining value per side is reported. For example, a pager top of
     * 24 and a child leaving 0 yields a top of 0. The Rect is allocated once in the constructor
     * and reused on every call.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        if (applied.impl.isConsumed()) {
            return applied
        }
        val rect = first as Rect
        rect.left = applied.getSystemWindowInsetLeft()
        rect.top = applied.getSystemWindowInsetTop()
        rect.right = applied.getSystemWindowInsetRight()
        rect.bottom = applied.getSystemWindowInsetBottom()
        val pager = second as ViewPager
        val childCount = pager.childCount
        // Keep the smallest inset consumed by any child
        for (index in 0 until childCount) {
            val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(index), applied)
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left)
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top)
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right)
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom)
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * -1 sizes the button to the parent's height minus parent padding and the button's margins.
     * For example, 200 - (8+8) - (4+4) = 176. A non-View parent, a wrap-content parent, or a
     * height of 0 or WRAP_CONTENT defers to the provider in first.
     */
    override fun getDesiredHeight(): Int {
        val fab = second as ExtendedFloatingActionButton
        val customHeight = fab.extendedHeight
        val backup = first as SizeProvider
        if (customHeight == -1) {
            val parent = fab.parent as? View ?: return backup.getDesiredHeight()
            val parentLayoutHeight = parent.layoutParams?.height
            if (parentLayoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return backup.getDesiredHeight()
            }
            val verticalPadding = parent.paddingTop + parent.paddingBottom
            val margins = (fab.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin + it.bottomMargin
            } ?: 0
            return parent.height - margins - verticalPadding
        } else if (customHeight == 0 || customHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return backup.getDesiredHeight()
        }
        return customHeight
    }

    override fun getMinHeight(): Int {
        return (second as ExtendedFloatingActionButton).extendedPaddingEnd
    }

    /**
     * Wraps the drawable's bitmap as a pooled BitmapResource and leaves the encoding to the
     * encoder in second.
     */
    override fun encodeToFile(obj: Any?, file: File?, options: Options?): Boolean {
        val resource = obj as Resource
        val bitmapResource = BitmapResource((resource.get() as BitmapDrawable).bitmap, first as BitmapPool)
        return (second as ResourceEncoder).encodeToFile(bitmapResource, file, options)
    }

    override fun getMinWidth(): Int {
        return (second as ExtendedFloatingActionButton).extendedPaddingStart
    }

    override fun getEncodeStrategy(options: Options?): Int {
        return (second as ResourceEncoder).getEncodeStrategy(options)
    }

    /**
     * When the wrapped stream recorded an exception, the decoded bitmap goes back to the pool
     * before the exception is rethrown, so it is not lost to the pool.
     */
    override fun transcodeBitmap(bitmap: Bitmap?, pool: BitmapPool) {
        try {
            val exception = (second as ExceptionCatchingInputStream).exception
            if (exception != null) {
                if (bitmap != null) {
                    pool.put(bitmap)
                }
                throw exception
            }
        } catch (th: Throwable) {
            throw th
        }
    }

    /**
     * Width follows the same rule: parent width minus padding and side margins, unless the parent
     * is not a View or wraps its content.
     */
    override fun getDesiredWidth(): Int {
        val fab = second as ExtendedFloatingActionButton
        val parent = fab.parent
        if (parent !is View) {
            return (first as SizeProvider).getDesiredWidth()
        }
        val parentView = parent as View
        if (parentView.layoutParams?.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return (first as SizeProvider).getDesiredWidth()
        }
        val margins = parentView.paddingLeft + parentView.paddingRight
        val params = fab.layoutParams
        val margins2 = if (params is ViewGroup.MarginLayoutParams)
            params.leftMargin + params.rightMargin
        else
            0
        return parentView.width - margins2 - margins
    }

    /**
     * Width -1 fills the parent. A stored height of 0 becomes WRAP_CONTENT.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        val extendedFab = second as ExtendedFloatingActionButton
        val customHeight = extendedFab.extendedHeight
        val height = if (customHeight == 0) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            customHeight
        }
        return ViewGroup.LayoutParams(
            -1,
            height
        )
    }

    override fun onResultReady(obj: Any?) {
        when (type) {
            7 -> {
                val subscriber = first as Observer
                subscriber.onResultReady(obj)
            }

            else -> {
                val result = obj as BLBaseResult?
                val callback = second as BasePresenter

                if (callback.isViewAttached() && result != null && result.succeed()) {
                    val activity = callback.view as DeviceShareInfoActivity
                    val intent = Intent()
                    intent.addFlags(67108864)
                    intent.setClass(activity, HomePageActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    val activity = callback.view as DeviceShareInfoActivity
                    AppUtils.showToast(activity, result!!.msg)
                }
                return
            }
        }
        return

    }

    /**
     * Keeps the dialog in first so that onResult can dismiss it.
     */
    override fun onPre() {
        val dialog = ProgressDialog.create((second as PurifierTimerLoader).panel.activity)
        first = dialog
        dialog.show()
    }

    override fun onResult(obj: Any?) {
        when (type) {
            3 -> {
                // Timers are parsed only on success, but the dialog is dismissed either way.
                val result = obj as BLPassthroughResult?
                if (result != null && result.succeed()) {
                    val f = second as PurifierTimerLoader
                    val device = f.panel.device
                    val timers = AirPurifierDataParse.parseTimer(result.data)
                    device.purifileTimerList = timers
                    f.panel.activity.runOnUiThread(ActionRunnable(24, this))
                }
                (first as ProgressDialog).dismiss()
            }

            4 -> {
                // A null or empty response skips parsing. Parsed timers are appended to the list
                // held in first, so the list accumulates across calls.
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

                // Device data and pager pages change only when timers exist. Edit mode is reset
                // regardless.
                if (list.size > 0) {
                    val owner = this_.owner
                    val familyDeviceInfo: FamilyDeviceInfo =
                        owner.host.deviceList.get(owner.position) as FamilyDeviceInfo
                    familyDeviceInfo.setTimerInfolist(list)

                    val airTimerPagerAdapter = this_.owner.adapter
                    airTimerPagerAdapter.timerPages = AirTimerPagerAdapter.buildPages(list)
                }

                val airTimerAdapter = this_.owner.adapter
                airTimerAdapter.selectedItems.clear()

                val owner = this_.owner
                val tv_edit = owner.holder
                tv_edit.editLabel.text = owner.host.context.getString(R.string.edit)

                RoomActivity.isEditMode = false

                val airTimerAdapter2 = owner.adapter
                airTimerAdapter2.editMode = false
                airTimerAdapter2.notifyDataSetChanged()

                if (list.size > 0) {
                    val tv_edit3 = owner.holder
                    tv_edit3.indicator.setCount(list.size)
                    tv_edit3.indicator.setSeletion(list.size)

                    val viewPager = tv_edit3.viewPager
                    viewPager.currentItem = list.size
                    return
                }
                return
            }

            else -> {
                val result = obj as BLBaseResult
                if (result.succeed()) {
                    val intent = Intent()
                    val this_ = first as VerifyCodeFragment
                    intent.setClass(this_.hostContext, AccountSetPwdActivity::class.java)
                    intent.putExtra("INTENT_TITLE", this_.requireResources().getString(R.string.register))
                    intent.putExtra("INTENT_VERIFY_FROM", (second as String?))
                    this_.startActivity(intent)
                } else if (result.error == -1003) {
                    val this_2 = first as VerifyCodeFragment
                    this_2.tipView.visibility = View.VISIBLE
                } else if (result.error == -3004) {
                    val this_3 = first as VerifyCodeFragment
                    AppUtils.showToastRes(this_3.hostContext, R.string.err_network)
                } else {
                    val this_4 = first as VerifyCodeFragment
                    AppUtils.showToast(this_4.hostContext, result.msg)
                }
                return
            }
        }
    }

    /**
     * Under the stream's lock, widens the mark limit to the whole current buffer.
     */
    override fun resetCount() {
        val stream = first as RecyclableBufferedInputStream
        synchronized(stream) {
            stream.markLimit = stream.buf.size
        }
    }

    fun dump(s: String, writer: PrintWriter) {
        val loaders = (second as LoaderViewModel).loaders
        if (loaders.size > 0) {
            writer.print(s)
            writer.println("Loaders:")
            if (loaders.size > 0) {
                CastHelper.castCheck(loaders.values[0])
                writer.print(s)
                writer.print("  #")
                writer.print(loaders.keys[0])
                writer.print(": ")
                throw NullPointerException()
            }
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: Options?
        ): AnimatedDrawableResource {
            // A decoder that returns a non-animated drawable is reported as an IOException.
            val decodeDrawable = ImageDecoder.decodeDrawable(source, DefaultOnHeaderDecodedListener(width, height, options))
            if (decodeDrawable is AnimatedImageDrawable) {
                return AnimatedDrawableResource(2, decodeDrawable)
            }
            throw IOException("Received unexpected drawable type for animated image, failing: " + decodeDrawable)
        }

        /**
         * Moves each coordinate one unit away from (f, f4). For example, centre (10, 10) and point
         * (3, 15) give (2, 16).
         */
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

        /**
         * Moves 1/(i+1) of the way from p to p1. i = 0 lands on p1, and i = 1 gives the midpoint.
         */
        @JvmStatic
        fun lerpPoint(p: ResultPoint, p1: ResultPoint, i: Int): ResultPoint {
            return ResultPoint(
                p.x + ((p1.x - p.x) / (i + 1).toFloat()),
                p.y + ((p1.y - p.y) / (i + 1).toFloat())
            )
        }

        /**
         * The owner must also implement ViewModelStoreOwner, or the cast throws
         * ClassCastException.
         */
        @JvmStatic
        fun createFor(lifecycleOwner: LifecycleOwner): ServiceLocator {
            return ServiceLocator(
                lifecycleOwner,
                (lifecycleOwner as ViewModelStoreOwner).viewModelStore
            )
        }

        @Volatile
        @JvmField
        var instance: ServiceLocator? = null

        /**
         * The first call builds a type-16 instance from its context. Later calls return that
         * instance and ignore their context.
         */
        @JvmStatic
        fun getInstance(context: Context): ServiceLocator {
            if (instance == null) {
                instance = ServiceLocator(context, 16)
            }
            return instance!!
        }
    }
}
