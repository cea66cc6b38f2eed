/*
 * Bottom-anchored, full-width dialog with camera, record and album options; it finds its views
 * directly rather than through ButterKnife. Each option first dismisses the dialog and then
 * reports to the NavigationListener from setListener, if one is set. Without a listener, a tap
 * only closes the dialog. setRecordVisibility can hide the record option and its divider together.
 */
package com.tx.txalmanac.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tx.txalmanac.callback.NavigationListener;
import com.updrv.po.lifecalendar.R;

public class FileAddDialog extends Dialog {

    /**
     * Read only at click time, so a listener set at any point before a tap takes effect.
     */
    NavigationListener listener;

    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    private Context context;
    private TextView tvCamera;
    private TextView tvRecord;
    private TextView tvAlbum;
    private View viewLineRecord;

    public FileAddDialog(Context context) {
        super(context, R.style.sharedialogStyle1);
        this.context = context;
        initView(context);
    }

    private void initView(Context context){
        setContentView(R.layout.layout_file_add_window);

        setCanceledOnTouchOutside(true);

        tvCamera = (TextView)findViewById(R.id.tv_camera);
        tvRecord = (TextView)findViewById(R.id.tv_record);
        tvAlbum = (TextView)findViewById(R.id.tv_album);
        viewLineRecord = findViewById(R.id.view_line_record);

        // Anchored to the bottom, matches the parent width, wraps its content height and uses the
        // PopupMenuAnimation3 window animations. It is set after setContentView so the window
        // already holds the layout.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupMenuAnimation3);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Options map to callbacks by position, not by name: camera calls onBack, record calls
        // onNext, album calls onCancel. Listener implementations must follow this mapping.
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null) {
                    listener.onBack();
                }
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null) {
                    listener.onNext();
                }
            }
        });

        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the record option and its divider
     * line together. With GONE, for example, both disappear, so no separator is left above a
     * missing row.
     */
    public void setRecordVisibility(int visibility){
        tvRecord.setVisibility(visibility);
        viewLineRecord.setVisibility(visibility);
    }
}
