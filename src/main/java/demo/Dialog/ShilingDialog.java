/*
 * Shows a titleless dialog from the shiling_dialog layout whose confirm button dismisses it, after
 * which the dismiss listener reports to the listener given through setConfirm. confirmText is read
 * only in onCreate, so setConfirm must come before the dialog is first shown. The listener is read
 * at dismiss time, so it can be replaced later.
 */
package demo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.fngame.wpbdd.ohayoo.R;

/**
 * The age-appropriate notice, closed with its confirm button.
 */
public class ShilingDialog extends Dialog {
    private IOnVerifyListener listener;
    private String confirmText;

    public ShilingDialog(Context context) {
        super(context);
    }

    public interface IOnVerifyListener {
        void onClose(ShilingDialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature requested after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shiling_dialog);
        Button confirm = findViewById(R.id.shiling_confirm);
        // A null or empty text leaves the layout's own label on the button.
        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Every dismissal, from the button or any other path, goes through here, so onClose fires
        // once per dismiss and is skipped while no listener is set.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onClose(ShilingDialog.this);
                }
            }
        });
    }

    /**
     * An empty text keeps the layout's label.
     */
    public void setConfirm(String text, IOnVerifyListener listener) {
        this.confirmText = text;
        this.listener = listener;
    }
}
