// Stand-in for AndExAlertDialog: told of a button press with the dialog's input ("" without an input field).
package ir.androidexception.andexalertdialog;

public interface AndExAlertDialogListener {
    void OnClick(String input);
}
