/*
 * Builds a fixed-width dialog holding a DatePicker and two buttons, both handled by the dialog's
 * own onClick. The listener is optional and set after construction. onClick closes the dialog
 * first, then reports either the picked date or the choice to decide later.
 */
package com.lorvalix.taocheapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.lorvalix.taocheapp.R;

/**
 * Asks for the day to see the car: a date (today or later) or "decide later". Either choice closes
 * the dialog and goes to the listener; the month is zero-based, as DatePicker gives it.
 */
public class ChooseReservationDateDialog extends Dialog implements View.OnClickListener {

    public interface OnChooseReservationDateListener {
        void chooseReservationDate(int year, int monthOfYear, int dayOfMonth);

        void chooseReservationDateLater();
    }

    private final DatePicker datePicker;
    private OnChooseReservationDateListener listener;

    public ChooseReservationDateDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_WithTitle);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_choose_reservation_date, null);
        datePicker = (DatePicker) root.findViewById(R.id.choose_reservation_date_picker);
        // The floor sits one second before the current moment, which keeps today's date selectable
        // and excludes earlier days.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        root.findViewById(R.id.choose_reservation_date_submit).setOnClickListener(this);
        root.findViewById(R.id.choose_reservation_date_later).setOnClickListener(this);
        // 300dp converted to pixels, e.g. 450 at density 1.5.
        int width = (int) (300 * context.getResources().getDisplayMetrics().density);
        setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnChooseReservationDateListener(OnChooseReservationDateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, even with no listener set, so a tap always closes the
        // dialog.
        dismiss();
        if (listener == null) {
            return;
        }
        // Any click other than the submit button counts as decide later; only the two buttons are
        // wired to this handler.
        if (v.getId() == R.id.choose_reservation_date_submit) {
            listener.chooseReservationDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        } else {
            listener.chooseReservationDateLater();
        }
    }
}
