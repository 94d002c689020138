// Stand-in for AndExAlertDialog: an AlertDialog with image, title, message, an optional input field
// and two buttons whose listeners get the input text.
package ir.androidexception.andexalertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AndExAlertDialog {
    private AndExAlertDialog(Builder b) {
        Context context = b.context;
        Typeface typeface = b.font.typeface();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);
        if (b.imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(b.imageRes);
            int imagePad = (int) (b.imagePadding * context.getResources().getDisplayMetrics().density);
            image.setPadding(imagePad, imagePad, imagePad, imagePad);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pad * 6, pad * 6);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            content.addView(image, lp);
        }
        addText(content, b.title, 20, Typeface.create(typeface, Typeface.BOLD));
        addText(content, b.message, 16, typeface);
        final EditText editText = b.hasEditText ? new EditText(context) : null;
        if (editText != null) {
            editText.setInputType(b.inputType.flags);
            editText.setSingleLine(b.singleLine);
            editText.setHint(b.hint);
            editText.setText(b.text);
            editText.setTypeface(typeface);
            content.addView(editText);
        }
        final AndExAlertDialogListener positive = b.positiveListener;
        final AndExAlertDialogListener negative = b.negativeListener;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(b.positiveText, (d, w) -> positive.OnClick(input(editText)))
                .setNegativeButton(b.negativeText, (d, w) -> negative.OnClick(input(editText)))
                .create();
        dialog.setCanceledOnTouchOutside(b.cancelableOnTouchOutside);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(typeface);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(typeface);
    }

    private static void addText(LinearLayout parent, String text, int sizeSp, Typeface typeface) {
        if (text != null) {
            TextView view = new TextView(parent.getContext());
            view.setText(text);
            view.setTextSize(sizeSp);
            view.setTypeface(typeface);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            parent.addView(view);
        }
    }

    private static String input(EditText editText) {
        return editText == null ? "" : editText.getText().toString();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private Font font;
        private int imageRes;
        private int imagePadding;
        private boolean hasEditText;
        private boolean singleLine;
        private String hint;
        private String text;
        private InputType inputType;
        private boolean cancelableOnTouchOutside = true;
        private AndExAlertDialogListener positiveListener;
        private AndExAlertDialogListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setFont(Font font) {
            this.font = font;
            return this;
        }

        /** Shows the drawable above the title, inset by paddingDp. */
        public Builder setImage(int imageRes, int paddingDp) {
            this.imageRes = imageRes;
            this.imagePadding = paddingDp;
            return this;
        }

        public Builder setEditText(boolean hasEditText, boolean singleLine, String hint, String text, InputType inputType) {
            this.hasEditText = hasEditText;
            this.singleLine = singleLine;
            this.hint = hint;
            this.text = text;
            this.inputType = inputType;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder OnPositiveClicked(AndExAlertDialogListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(AndExAlertDialogListener listener) {
            negativeListener = listener;
            return this;
        }

        /** Creates and shows the dialog. */
        public AndExAlertDialog build() {
            return new AndExAlertDialog(this);
        }
    }
}
