/*
 * Keeps an AcViewHolder's page indicator in step with a ViewPager: selecting a page highlights the
 * dot at the same index, while scroll and scroll-state events do nothing.
 */
package app.aircon.timer;

public final class SeekBarListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    /**
     * Picks a branch in each callback, though every branch of a callback behaves alike.
     */
    public final int type;

    public final AcViewHolder owner;
    public SeekBarListener(AcViewHolder owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    private void ignoreIndex(final int index) {
    }


    private void ignoreInt(final int x0) {
    }

    private void ignoreScroll(final int position, final float positionOffset) {
    }

    private void ignoreOffset(final int position, final float positionOffset) {
    }
    @Override
    public final void onPageScrollStateChanged(int arg4) {
        switch (this.type) {
            case 1: {
                return;
            }
            case 2: {
                return;
            }
        }
    }

    @Override
    public final void onPageSelected(int arg2) {
        switch (this.type) {
            case 0 :{
                this.owner.pageIndicator.setSeletion(arg2);
                return;
            }
            default:{
                this.owner.pageIndicator.setSeletion(arg2);
                return;
            }
        }

    }

    @Override
    public final void onPageScrolled(int arg3, float arg4, int positionOffsetPixels) {
        switch (this.type) {
            case 1: {
                return;
            }
            case 2: {
                return;
            }

        }
    }


}
