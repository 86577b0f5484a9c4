// Stand-in for the load-more fork of android-Ultra-Pull-To-Refresh (the served 1.0.11 lacks load-more):
// the pull indicator; getCurrentPercent() is the current pull as a share of the header's or footer's height.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {
    private int offset;
    private int height;

    public void set(int offset, int height) {
        this.offset = offset;
        this.height = height;
    }

    public float getCurrentPercent() {
        return height == 0 ? 0f : Math.abs(offset) / (float) height;
    }
}
