// Stand-in for AndExAlertDialog: the input field's android.text.InputType flags.
package ir.androidexception.andexalertdialog;

public enum InputType {
    TEXT_MULTI_LINE(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE);

    final int flags;

    InputType(int flags) {
        this.flags = flags;
    }
}
