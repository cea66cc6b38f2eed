/*
 * Shows attachments as square tiles: each image or audio FileAddBean becomes one tile, and when
 * showAddButton is set a trailing add tile opens a FileAddDialog. getItemViewType picks the tile
 * kind from the position and bean type, and onCreateViewHolder sizes each tile and attaches its
 * click handlers once. onBindViewHolder writes the current position into view tags that those
 * handlers read back on every tap. A confirmed delete removes the bean from the list shared with
 * the caller and passes it to deleteListener; image taps open BigImageActivity, and playable audio
 * taps hand an a_2 to richTextListener.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.sendtion.xrichtext.a_2;
import com.tx.txalmanac.activity.BigImageActivity;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.callback.FileAddListener;
import com.tx.txalmanac.callback.NavigationListener;
import com.tx.txalmanac.callback.RichTextListener;
import com.tx.txalmanac.dialog.FileAddDialog;
import com.tx.txalmanac.dialog.HintDialog;
import com.tx.txalmanac.enums.FileType;
import com.updrv.po.lifecalendar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference from the constructor or setFileList, so a confirmed delete removes from
     * the caller's own list; click handlers read this field at tap time.
     */
    List<FileAddBean> fileList;
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_ADD = 0;
    private final int TYPE_PIC = 1;
    private final int TYPE_AUDIO = 2;
    /**
     * Side length in pixels of every square tile, fixed in the constructor from the screen width
     * at that moment.
     */
    private int itemSize;
    /**
     * When true, the list gets one extra trailing position for the add tile.
     */
    private boolean showAddButton = true;
    private boolean editable = true;

    /**
     * Read when a tile is tapped, so listeners set after the holders exist still take effect.
     */
    NavigationListener dialogListener;
    FileAddListener deleteListener;
    RichTextListener richTextListener;

    /**
     * Example: with a 1080 px wide screen and dpToPxFloat returning 105 for 35 dp, itemSize is
     * (1080 - 105) / 4 = 243.75, truncated to 243.
     */
    public FileAddAdapter(Context context, List<FileAddBean> fileList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fileList = fileList;
        // four items per row, 35dp of spacing in total
        itemSize = (int) ((DimenUtils.getScreenWidth(context) - DimenUtils.dpToPxFloat(context, 35f)) / 4f);
    }

    /**
     * Holders are reused for other positions, so the click handlers attached here capture no
     * position; they read the one onBindViewHolder stored in the view tags.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ADD: {
                AddViewHolder addHolder = new AddViewHolder(inflater.inflate(R.layout.item_file_add, parent, false));
                // The cast requires the sized view's parent in the item layout to be a
                // ConstraintLayout; otherwise ClassCastException is thrown here, and the same
                // holds for the image and audio tiles.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) addHolder.addView.getLayoutParams();
                layoutParams.width = itemSize;
                layoutParams.height = itemSize;
                addHolder.addView.setLayoutParams(layoutParams);
                // Each tap opens a new FileAddDialog; the add tile has no position-dependent
                // state, so onBindViewHolder leaves it untouched.
                addHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileAddDialog dialog = new FileAddDialog(context);
                        dialog.setListener(dialogListener);
                        dialog.show();
                    }
                });
                holder = addHolder;
                break;
            }
            case TYPE_PIC:
                PicViewHolder picHolder = new PicViewHolder(inflater.inflate(R.layout.item_file_pic, parent, false));
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) picHolder.picImage.getLayoutParams();
                layoutParams.width = itemSize;
                layoutParams.height = itemSize;
                picHolder.picImage.setLayoutParams(layoutParams);
                // With editing off, the delete overlay and its click target are hidden and no
                // delete handler is attached.
                if (!editable) {
                    ViewUtils.hideViews(picHolder.deleteView, picHolder.clickView);
                } else {
                    ViewUtils.showViews(picHolder.deleteView, picHolder.clickView);
                    picHolder.clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unboxes the position that onBindViewHolder stored as clickView's
                            // plain tag; it is read when the delete target is tapped, before the
                            // dialog opens.
                            int intValue = (Integer) v.getTag();

                            HintDialog dialog = new HintDialog(context);
                            dialog.setHintText("确定删除附件？");
                            dialog.setConfirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Removes by the index read at tap time, and the removed bean
                                    // goes to deleteListener if one is set.
                                    FileAddBean bean = fileList.remove(intValue);
                                    if (deleteListener != null) {
                                        deleteListener.onFileAdded(bean);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    });
                }
                picHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position stored under R.id.itemView_tag, which is kept apart
                        // from clickView's plain tag.
                        int position = (int) v.getTag(R.id.itemView_tag);
                        Intent intent = new Intent(context, BigImageActivity.class);//显示大图
                        // BigImageActivity receives only image paths, so the index counts only
                        // the images before the tapped tile. For [audio, image, image], tapping
                        // position 2 sends 1.
                        int imageIndex = 0;
                        for (int i = 0; i < position; i++) {
                            if (fileList.get(i).getType() == FileType.IMAGE.getType()) {
                                imageIndex++;
                            }
                        }
                        intent.putExtra("position", imageIndex);
                        // Paths are collected in list order, the same order imageIndex counts in,
                        // so the index selects the tapped image in this list.
                        ArrayList<String> images = new ArrayList<>();
                        for (FileAddBean bean : fileList) {
                            if (bean.getType() == FileType.IMAGE.getType()) {
                                images.add(bean.getPath());
                            }
                        }
                        intent.putStringArrayListExtra("images", images);
                        context.startActivity(intent);
                    }
                });
                holder = picHolder;
                break;
            case TYPE_AUDIO:
                AudioViewHolder audioHolder = new AudioViewHolder(inflater.inflate(R.layout.item_file_audio, parent, false));
                // Only playView is sized to itemSize; the other audio views keep their layout
                // sizes.
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) audioHolder.playView.getLayoutParams();
                layoutParams1.width = itemSize;
                layoutParams1.height = itemSize;
                audioHolder.playView.setLayoutParams(layoutParams1);
                if (!editable) {
                    ViewUtils.hideViews(audioHolder.deleteView, audioHolder.clickView);
                } else {
                    ViewUtils.showViews(audioHolder.deleteView, audioHolder.clickView);
                    // Same confirm-then-remove flow as the image tile, using the position from
                    // clickView's tag.
                    audioHolder.clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int intValue = (Integer) v.getTag();

                            HintDialog dialog = new HintDialog(context);
                            dialog.setHintText("确定删除附件？");
                            dialog.setConfirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    FileAddBean bean = fileList.remove(intValue);
                                    if (deleteListener != null) {
                                        deleteListener.onFileAdded(bean);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    });
                }
                audioHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag(R.id.itemView_tag);
                        FileAddBean bean = fileList.get(position);
                        // Paths starting with "http" count as remote: the tile plays only from
                        // localPath, and a toast is shown instead when localPath is empty or its
                        // file does not exist.
                        if (bean.getPath().startsWith("http")) {
                            if (TextUtils.isEmpty(bean.getLocalPath())) {
                                ToastUtils.showToast(context, "录音文件正在下载");
                            } else {
                                File file = new File(bean.getLocalPath());
                                if (!file.exists()) {
                                    ToastUtils.showToast(context, "录音文件不存在");
                                } else if (richTextListener != null) {
                                    // Both branches pass the playable path, the name and the
                                    // duration through a(), b() and a(); nothing happens when
                                    // richTextListener is null.
                                    a_2 richText = new a_2();
                                    richText.a(bean.getLocalPath());
                                    richText.b(bean.getName());
                                    richText.a(bean.getDuration());
                                    richTextListener.onRichTextReady(richText);
                                }
                            }
                        } else {
                            // A path without the "http" prefix is treated as a local file and used
                            // directly.
                            File file = new File(bean.getPath());
                            if (!file.exists()) {
                                ToastUtils.showToast(context, "录音文件不存在");
                            } else if (richTextListener != null) {
                                a_2 richText = new a_2();
                                richText.a(bean.getPath());
                                richText.b(bean.getName());
                                richText.a(bean.getDuration());
                                richTextListener.onRichTextReady(richText);
                            }
                        }
                    }
                });
                holder = audioHolder;
                break;
        }
        return holder;
    }

    /**
     * Binding only refreshes the position tags and the content; the add tile has no case because
     * nothing in it depends on position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_PIC:
                PicViewHolder picHolder = (PicViewHolder) holder;
                // These tags let the handlers created once in onCreateViewHolder act on the
                // position currently bound to this holder.
                picHolder.clickView.setTag(position);
                picHolder.itemView.setTag(R.id.itemView_tag, position);
                //将照片显示到ImageView控件
                if (fileList.get(position).getPath().startsWith("http")) {
                    // Remote URLs are loaded unchanged, with the corners rounded by the pixel
                    // value of 5 dp.
                    ImageLoader.loadRoundImage(context, fileList.get(position).getPath(),
                            picHolder.picImage, DimenUtils.dpToPx(context, 5f));
                } else {
                    ImageLoader.loadRoundImage(context, "file:///" + fileList.get(position).getPath(),
                            picHolder.picImage, DimenUtils.dpToPx(context, 5f));
                }
                break;
            case TYPE_AUDIO:
                AudioViewHolder audioHolder = (AudioViewHolder) holder;
                audioHolder.itemView.setTag(R.id.itemView_tag, position);
                audioHolder.clickView.setTag(position);
                // Divides the duration by 1000 with integer division before formatting, e.g. 65400
                // gives 65.
                audioHolder.lengthText.setText(ScaleCalculator.formatDuration(fileList.get(position).getDuration() / 1000L));
                break;
        }
    }

    /**
     * With the add tile, the count is the list size plus one, e.g. 3 beans give 4 and a null list
     * gives 1; without it, a null list gives 0.
     */
    @Override
    public int getItemCount() {
        return fileList == null ? (showAddButton ? 1 : 0) : (showAddButton ? (fileList.size() + 1) : fileList.size());
    }

    /**
     * Maps a position to a tile kind; the add tile, when shown, is always last.
     */
    @Override
    public int getItemViewType(int position) {
        int result;
        // With the button off, an empty or null list gives a count of 0, so this branch is reached
        // only when the add tile is the sole item.
        if (fileList == null || fileList.size() == 0) {
            result = showAddButton ? TYPE_ADD : super.getItemViewType(position);
        } else if (showAddButton) {
            // The add tile sits one past the last bean, e.g. for [image, audio], positions 0, 1
            // and 2 map to TYPE_PIC, TYPE_AUDIO and TYPE_ADD.
            if (position == fileList.size()) {
                result = TYPE_ADD;
            } else if (fileList.get(position).getType() == FileType.IMAGE.getType()) {
                result = TYPE_PIC;
            } else if (fileList.get(position).getType() == FileType.AUDIO.getType()) {
                result = TYPE_AUDIO;
            } else {
                // A bean that is neither image nor audio gets the adapter's default view type.
                result = super.getItemViewType(position);
            }
        } else {
            if (fileList.get(position).getType() == FileType.IMAGE.getType()) {
                result = TYPE_PIC;
            } else if (fileList.get(position).getType() == FileType.AUDIO.getType()) {
                result = TYPE_AUDIO;
            } else {
                result = super.getItemViewType(position);
            }
        }
        return result;
    }

    /**
     * Receives the bean removed after a confirmed delete.
     */
    public void setDeleteListener(FileAddListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setDialogListener(NavigationListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Without this listener, a tap on an existing audio file has no effect.
     */
    public void setRichTextListener(RichTextListener richTextListener) {
        this.richTextListener = richTextListener;
    }

    /**
     * Replaces the list that counting, binding and every click handler read from then on.
     */
    public void setFileList(List<FileAddBean> fileList) {
        this.fileList = fileList;
    }

    /**
     * Changes both the item count and the position at which TYPE_ADD is returned.
     */
    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    /**
     * onCreateViewHolder is the only reader, so the change affects only holders created after the
     * call.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
