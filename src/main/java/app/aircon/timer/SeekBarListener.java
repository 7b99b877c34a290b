package app.aircon.timer;

/**
 * Page-change listener for the indicator on the owner; only selection does anything.
 */
public final class SeekBarListener implements u1.i_2 {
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
    public final void a(int arg4) {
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
    public final void b(int arg2) {
        switch (this.type) {
            case 0 :{
                this.owner.indicator.setSeletion(arg2);
                return;
            }
            default:{
                this.owner.indicator.setSeletion(arg2);
                return;
            }
        }

    }

    @Override
    public final void c(int arg3, float arg4) {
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
