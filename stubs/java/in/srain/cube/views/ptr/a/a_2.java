// Stand-in for the load-more fork of android-Ultra-Pull-To-Refresh (the served 1.0.11 lacks load-more):
// the pull indicator; B() is the current pull as a share of the header's or footer's height.
package in.srain.cube.views.ptr.a;

public class a_2 {
    private int offset;
    private int height;

    public void set(int offset, int height) {
        this.offset = offset;
        this.height = height;
    }

    public float B() {
        return height == 0 ? 0f : Math.abs(offset) / (float) height;
    }
}
