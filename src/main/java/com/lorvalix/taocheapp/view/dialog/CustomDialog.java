/*
 * Builds message dialogs through a self-typed builder. AbstractBuilder stores a title, a message
 * and up to two button texts with their listeners. create inflates dialog_custom, fills it and
 * fixes its width, and show does create plus show in one call. The two public subclasses only bind
 * the type parameter, so chained setters return the concrete builder. A button appears only when
 * its text was set, and the divider only when both were.
 */
package com.lorvalix.taocheapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;

/**
 * The app's message dialog (layout dialog_custom): an optional title, a message and one or two
 * buttons. A button closes the dialog after its listener (which may be null) has run. Built with
 * {@link Builder} or {@link CustomDialogBuilder}, which offer the same calls.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_WithTitle);
    }

    public static class Builder extends AbstractBuilder<Builder> {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class CustomDialogBuilder extends AbstractBuilder<CustomDialogBuilder> {
        public CustomDialogBuilder(Context context) {
            super(context);
        }
    }

    /**
     * B is the concrete subclass. Each setter's cast to B is what lets calls chain without losing
     * that type, and the unchecked warning is suppressed for those casts.
     */
    @SuppressWarnings("unchecked")
    public abstract static class AbstractBuilder<B extends AbstractBuilder<B>> {
        private final Context context;
        /**
         * All text fields stay null until set. create treats a null button text as no button, and
         * a null or empty title as no title.
         */
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        AbstractBuilder(Context context) {
            this.context = context;
        }

        public B setTitle(String title) {
            this.title = title;
            return (B) this;
        }

        /**
         * The resource overloads resolve the string at the moment they are called, through the
         * builder's context, then delegate to the String form; setTitleRes behaves exactly like
         * setTitle(int).
         */
        public B setTitle(int titleResId) {
            return setTitle(context.getString(titleResId));
        }

        public B setTitleRes(int titleResId) {
            return setTitle(titleResId);
        }

        public B setMessage(String message) {
            this.message = message;
            return (B) this;
        }

        public B setMessage(int messageResId) {
            return setMessage(context.getString(messageResId));
        }

        /**
         * Calling it again replaces both the text and the listener. A null listener still gives a
         * button that only closes the dialog.
         */
        public B setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return (B) this;
        }

        public B setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textResId), listener);
        }

        public B setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return (B) this;
        }

        public B setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textResId), listener);
        }

        /** The single button of a notice dialog. */
        public B setButton(String text, DialogInterface.OnClickListener listener) {
            // A notice's single button is the positive one, so setButton and setPositiveButton
            // overwrite each other.
            return setPositiveButton(text, listener);
        }

        public B setButton(int textResId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(textResId, listener);
        }

        /**
         * Each call builds a new dialog from the current fields, so one builder can create several
         * dialogs.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            TextView titleView = (TextView) root.findViewById(R.id.custom_dialog_title);
            // Only a non-empty title changes the view to visible; otherwise the layout's own
            // visibility setting stays.
            if (title != null && title.length() > 0) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
            ((TextView) root.findViewById(R.id.custom_dialog_message)).setText(message);
            bindButton(dialog, (TextView) root.findViewById(R.id.custom_dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) root.findViewById(R.id.custom_dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // The divider between the buttons shows only when both have text.
            if (positiveText != null && negativeText != null) {
                root.findViewById(R.id.custom_dialog_button_divider).setVisibility(View.VISIBLE);
            }
            // 280dp converted to pixels, e.g. 840 at density 3.0; the height wraps the content.
            int width = (int) (280 * context.getResources().getDisplayMetrics().density);
            dialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Returns the dialog that is now showing, so the caller can dismiss it later.
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * With null text the button keeps its layout state and gets no click handler. which is
         * BUTTON_POSITIVE or BUTTON_NEGATIVE and is passed to the listener, so one listener can
         * serve both buttons.
         */
        private static void bindButton(final CustomDialog dialog, TextView button, CharSequence text,
                                       final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it sees the dialog still showing; the
                    // dialog closes even when there is no listener.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
