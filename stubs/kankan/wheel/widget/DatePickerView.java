// A small stand-in of the kankan wheel library (kankan.wheel.widget), written for this app: a
// year / month / day picker built on the platform NumberPicker instead of the library's wheels.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Three columns (year, month, day). Each change keeps the day within the month and reports the
 * whole date to the listener.
 */
public class DatePickerView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private DTPicker.OnPickerDateListener onPickerDateListener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        setYearLimit(1970, 100);
        setCurrentCalender(Calendar.getInstance());
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return picker;
    }

    /**
     * Years from startYear, count of them.
     */
    public void setYearLimit(int startYear, int count) {
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(startYear + Math.max(1, count) - 1);
    }

    public void setOnPickerDateListener(DTPicker.OnPickerDateListener listener) {
        this.onPickerDateListener = listener;
    }

    /**
     * Shows the date of the calendar (clamped into the year range) without reporting it.
     */
    public void setCurrentCalender(Calendar calendar) {
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker != dayPicker) {
            updateDays();
        }
        if (onPickerDateListener != null) {
            onPickerDateListener.onPickerDate(yearPicker.getValue(),
                    monthPicker.getValue(),
                    dayPicker.getValue());
        }
    }
}
