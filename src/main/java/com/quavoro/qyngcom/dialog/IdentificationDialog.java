/*
 * Builds a dialog from R.layout.dialog_identification with an optional title, a message or custom
 * view, an optional input field and up to three buttons. Builder setters only record values and
 * return the builder. create() inflates the layout and keeps visible only the buttons and divider
 * lines whose texts are set. It binds click handlers that call the listener and then dismiss, and
 * returns a dialog that back and outside touches cannot cancel. getInput works only after
 * create(), because that is where the input field is found.
 */
package com.quavoro.qyngcom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;

/*
 * 自定义弹出框
 */
public class IdentificationDialog extends Dialog {


    /**
     * Plain constructors; the Builder uses the themed one with R.style.mystyle_dialog.
     */
    public IdentificationDialog(Context context) {
        super(context);
    }

    public IdentificationDialog(Context context, int theme) {

        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        /**
         * Hint for the input field; when non-null, create() shows the field and hides the message.
         */
        private String et_input;
        /**
         * Assigned only in create(), so getInput before create() finds it null.
         */
        private EditText Input;
        private String confirm_btnText;
        private String cancel_btnText;
        private String neutral_btnText;
        /**
         * Default text colours for confirm and cancel; only the colour overloads of
         * setPositiveButton and setNegativeButton change them, and the neutral button keeps the
         * layout's colour.
         */
        private int confirm_color = 0xFF007AFF;
        private int cancel_color = 0xFF007AFF;
        /**
         * Used only when no message is set.
         */
        private View contentView;
        private DialogInterface.OnClickListener confirm_btnClickListener, cancel_btnClickListener, neutral_btnClickListener;
        /**
         * Background drawable resource; 0 keeps the layout's own background.
         */
        private int backgroung;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // Expects an unstyled string resource, since the CharSequence from getText is cast to
            // String; the int and String overloads write the same field, so the last call wins.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setet_input(int message) {
            this.et_input = (String) context.getText(message);
            return this;
        }

        /**
         * Returns the current text of the field found in create(), even when that field is hidden.
         */
        public String getInput() {
            return Input.getText().toString();
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * 确定事件
         *
         * @param confirm_btnText
         * @param listener
         */
        public Builder setPositiveButton(int confirm_btnText,
                                         DialogInterface.OnClickListener listener) {
            // Setting the text makes the confirm button visible in create(); a null listener
            // leaves a button that only dismisses.
            this.confirm_btnText = (String) context.getText(confirm_btnText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        /**
         * 取消事件
         *
         * @param cancel_btnText
         * @param listener
         */
        public Builder setNegativeButton(int cancel_btnText,
                                         DialogInterface.OnClickListener listener) {
            this.cancel_btnText = (String) context.getText(cancel_btnText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(int neutral_btnText,
                                        DialogInterface.OnClickListener listener) {
            this.neutral_btnText = (String) context.getText(neutral_btnText);
            this.neutral_btnClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and reassigns Input, so getInput reads from the dialog
         * created last.
         */
        public IdentificationDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final IdentificationDialog dialog = new IdentificationDialog(context,
                    R.style.mystyle_dialog);
            View layout = inflater.inflate(R.layout.dialog_identification, null);

            // The layout is attached at once and edited in place; setContentView at the end sets
            // the same view again.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            ((TextView) layout.findViewById(R.id.title)).getPaint()
                    .setFakeBoldText(true);
            // A null or whitespace-only title leaves the title empty and centres the message text
            // instead.
            if (title == null || title.trim().length() == 0) {
                ((TextView) layout.findViewById(R.id.message))
                        .setGravity(Gravity.CENTER);
            }

            if (backgroung != 0) {
                layout.setBackgroundResource(backgroung);
            }

            // The neutral button appears only when all three button texts are set; e.g. with
            // confirm and cancel text but no neutral text, it and single_line are hidden.
            if (neutral_btnText == null || confirm_btnText == null
                    || cancel_btnText == null) {
                layout.findViewById(R.id.neutral_btn).setVisibility(View.GONE);
                layout.findViewById(R.id.single_line).setVisibility(View.GONE);
            } else {
                ((Button) layout.findViewById(R.id.neutral_btn)).setText(neutral_btnText);
                // Each button handler calls its listener first, with the matching DialogInterface
                // button constant, then dismisses; without a listener the button only dismisses.
                if (neutral_btnClickListener != null)
                    ((Button) layout.findViewById(R.id.neutral_btn))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    neutral_btnClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEUTRAL);
                                    dialog.dismiss();
                                }
                            });
                else
                    ((Button) layout.findViewById(R.id.neutral_btn))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
            }

            if (confirm_btnText != null) {
                Button confirm_btn = (Button) layout
                        .findViewById(R.id.confirm_btn);
                confirm_btn.setText(confirm_btnText);
                confirm_btn.setTextColor(confirm_color);
                if (confirm_btnClickListener != null)
                    confirm_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            confirm_btnClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                else
                    confirm_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            } else {
                // With no confirm text the cancel button stands alone, so the divider goes and
                // cancel gets the single-button background.
                layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
                layout.findViewById(R.id.second_line).setVisibility(View.GONE);

                layout.findViewById(R.id.cancel_btn).setBackgroundResource(
                        R.drawable.single_btn_select);
            }

            if (cancel_btnText != null) {
                Button cancel_btn = (Button) layout
                        .findViewById(R.id.cancel_btn);
                cancel_btn.setText(cancel_btnText);
                cancel_btn.setTextColor(cancel_color);
                if (cancel_btnClickListener != null)
                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancel_btnClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                else
                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            } else {
                // With no cancel text the confirm button stands alone; if both texts are missing,
                // both buttons end up hidden.
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
                layout.findViewById(R.id.second_line).setVisibility(View.GONE);

                layout.findViewById(R.id.confirm_btn).setBackgroundResource(
                        R.drawable.single_btn_select);
            }

            // message takes priority: when it is set, the custom view is never added.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);

            } else if (contentView != null) {
                // The caller's view takes the message's place in the content area.
                LinearLayout content = (LinearLayout) layout.findViewById(R.id.dialog_content);
                View messageView = layout.findViewById(R.id.message);
                // Example: if the message view is child 1 of dialog_content, the custom view goes
                // in at index 2, right after the now hidden message and before any later children.
                int index = content.indexOfChild(messageView);
                messageView.setVisibility(View.GONE);
                content.addView(contentView, index + 1, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // A hint turns on the input field and hides the message, even one given with
            // setMessage; a custom view added above stays visible.
            if (et_input != null) {

                Input = (EditText) layout.findViewById(R.id.et_input);
                Input.setHint(et_input);
                Input.setVisibility(View.VISIBLE);
                layout.findViewById(R.id.message).setVisibility(View.GONE);
            }
            else {
                // Input is assigned in both branches, so getInput works after create() whether or
                // not the field is shown.
                Input = (EditText) layout.findViewById(R.id.et_input);
                Input.setVisibility(View.GONE);

            }
            dialog.setContentView(layout);
            // Only the buttons or code can close the dialog; back presses and outside touches are
            // ignored.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setBackgroung(int id) {
            this.backgroung = id;

            return this;
        }

        /**
         * Takes effect only if message is still null when create() runs.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Also replaces the cancel button's text colour.
         */
        public Builder setNegativeButton(int color, String cancel_btnText,
                                         DialogInterface.OnClickListener cancel_btnClickListener) {
            this.cancel_color = color;
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnClickListener = cancel_btnClickListener;
            return this;
        }

        public Builder setNegativeButton(String cancel_btnText,
                                         DialogInterface.OnClickListener cancel_btnClickListener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnClickListener = cancel_btnClickListener;
            return this;
        }

        public Builder setNeutralButton(String neutral_btnText,
                                        DialogInterface.OnClickListener neutral_btnClickListener) {
            this.neutral_btnText = neutral_btnText;
            this.neutral_btnClickListener = neutral_btnClickListener;
            return this;
        }

        /**
         * Also replaces the confirm button's text colour.
         */
        public Builder setPositiveButton(int color, String confirm_btnText,
                                         DialogInterface.OnClickListener confirm_btnClickListener) {
            this.confirm_color = color;
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = confirm_btnClickListener;
            return this;
        }

        public Builder setPositiveButton(String confirm_btnText,
                                         DialogInterface.OnClickListener confirm_btnClickListener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = confirm_btnClickListener;
            return this;
        }

        /**
         * String overloads store the text as given, with no resource lookup.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setet_input(String et_input) {
            this.et_input = et_input;
            return this;
        }
    }
}
