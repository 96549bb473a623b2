// A small stand-in of the kankan wheel library (kankan.wheel.widget), written for this app: only
// the date listener the app implements.
package kankan.wheel.widget;

/**
 * Date pickers of the wheel library report the picked date through this listener.
 */
public class DTPicker {

    public interface OnPickerDateListener {
        /**
         * month runs 1 to 12.
         */
        void onPickerDate(int year, int month, int day);
    }
}
