/*
 * Binds weed-circle posts to recycled rows and runs the row actions against the server. Actions
 * change the shared WeedCircleModel objects in place, then call notifyDataSetChanged to redraw.
 * getView rebinds every field and listener on each call, and rebuilds the picture and comment
 * child views, because a row may be reused for another post. Comment entry uses
 * ClearCircleActivity's commentInput, sendButton, commentSender and setCommentVisible, so the
 * adapter is tied to that screen. Authorship checks compare the logged-in user's id string with
 * the creator ids.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngcom.ClearCircleActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.WeedCircleCommentModel;
import com.quavoro.qyngcom.bean.WeedCircleModel;
import com.quavoro.qyngcom.bean.WeedCirclePicModel;
import com.quavoro.qyngcom.bean.WeedCircleZanModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.CommentSender;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.ui.friends.ShuoMClickableSpan;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.CommUtils;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of ClearCircleActivity: one weed-circle post with its pictures, likes and comments.
 * <p>
 * User names are ShuoMClickableSpan links (that user's circle). 赞 / 取消赞 toggles the current
 * user's like (WeedCircle/AddZan, RemoveZan); 评论 opens the screen's comment box for the post, a
 * tap on someone else's comment opens it as a reply to them (WeedCircle/AddComment); the author
 * may delete the post (RemoveCircle) and their own comments (RemoveCircleComment). Each change is
 * applied to the row once the server answers isOk.
 */
public class WeedCircleAdapter extends BaseAdapter {
    /**
     * With 7 pictures, the rows hold 3, 3 and 1.
     */
    private static final int PICS_PER_ROW = 3;

    /**
     * Serves as the Context and as the owner of the comment box, the send button and the pending
     * CommentSender.
     */
    private final ClearCircleActivity activity;
    /**
     * Held by reference: a deleted post is removed from the very list passed in.
     */
    private final List<WeedCircleModel> circles;
    private final LayoutInflater inflater;

    public WeedCircleAdapter(ClearCircleActivity activity, List<WeedCircleModel> circles) {
        this.activity = activity;
        this.circles = circles;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public WeedCircleModel getItem(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View lookups made once per inflated row and kept on its tag.
     */
    static class Holder {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
        LinearLayout llPics;
        TextView tvAddress;
        TextView tvTime;
        TextView tvDelete;
        TextView tvZan;
        TextView tvComment;
        LinearLayout llFeedback;
        TextView tvZanList;
        LinearLayout llComments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_clear_circle, parent, false);
            h = new Holder();
            h.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            h.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            h.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            h.llPics = (LinearLayout) convertView.findViewById(R.id.ll_pics);
            h.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            h.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            h.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            h.tvZan = (TextView) convertView.findViewById(R.id.tv_zan);
            h.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
            h.llFeedback = (LinearLayout) convertView.findViewById(R.id.ll_feedback);
            h.tvZanList = (TextView) convertView.findViewById(R.id.tv_zan_list);
            h.llComments = (LinearLayout) convertView.findViewById(R.id.ll_comments);
            // Link movement makes taps on the name spans fire. It is set once at inflation because
            // the setting stays with the view across reuse.
            h.tvName.setMovementMethod(LinkMovementMethod.getInstance());
            h.tvZanList.setMovementMethod(LinkMovementMethod.getInstance());
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        // Final, so every listener below captures this row's post. The listeners are set again on
        // each bind, so a recycled row never acts on its previous post.
        final WeedCircleModel model = circles.get(position);

        LoadImgUtils.loadImg(h.ivHead, model.getHeadPic());
        final String authorId = String.valueOf(model.getCreateMan());
        h.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtils.goUserInfoActivity(activity, authorId);
            }
        });
        h.tvName.setText(nameLink(model.getNickName(), authorId));
        h.tvContent.setText(model.getMtContent());
        // Empty post text is hidden instead of leaving an empty line.
        h.tvContent.setVisibility(StringUtils.isEmpty(model.getMtContent()) ? View.GONE : View.VISIBLE);
        bindPictures(h.llPics, model.getPicList());
        // The parts are joined without a separator and empty parts are skipped, so "A", "" and "C"
        // give "AC".
        h.tvAddress.setText(join(model.getProvinceName(), model.getCityName(), model.getDistrictName()));
        h.tvTime.setText(CommUtils.getTime(model.getCreateTime(), "yyyy-MM-dd HH:mm"));

        // Only the author sees delete. The listener is set either way, but a GONE view cannot be
        // tapped.
        h.tvDelete.setVisibility(isMine(model.getCreateMan()) ? View.VISIBLE : View.GONE);
        h.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteCircle(model);
            }
        });

        // isZan 1 means the user has liked the post. Any other value shows 赞, and toggleZan will
        // then add a like.
        h.tvZan.setText(model.getIsZan() == 1 ? "取消赞" : "赞");
        h.tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleZan(model);
            }
        });
        h.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentBox(model, null);
            }
        });

        bindZanList(h.tvZanList, model.getZanList());
        bindComments(h.llComments, model);
        boolean hasZan = model.getZanList() != null && !model.getZanList().isEmpty();
        boolean hasComment = model.getCommentList() != null && !model.getCommentList().isEmpty();
        // The likes-and-comments box is hidden only when both lists are null or empty.
        h.llFeedback.setVisibility(hasZan || hasComment ? View.VISIBLE : View.GONE);
        return convertView;
    }

    // ---- binding ----

    private CharSequence nameLink(String nickName, String userId) {
        // A null or empty nickname gives empty text with no span, since a span over zero
        // characters would have nothing to tap.
        String name = StringUtils.isEmpty(nickName) ? "" : nickName;
        SpannableStringBuilder sb = new SpannableStringBuilder(name);
        if (name.length() > 0) {
            sb.setSpan(new ShuoMClickableSpan(name, activity, userId, activity), 0, name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Concatenates the non-empty parts in order.
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (!StringUtils.isEmpty(p)) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    /**
     * Thumbnails three to a row; a tap opens the full pictures in ImagePagerActivity.
     */
    private void bindPictures(LinearLayout llPics, List<WeedCirclePicModel> pics) {
        // Old thumbnails are cleared first, because this layout may have held another post's
        // pictures.
        llPics.removeAllViews();
        if (pics == null || pics.isEmpty()) {
            llPics.setVisibility(View.GONE);
            return;
        }
        llPics.setVisibility(View.VISIBLE);
        // Full-size URLs are kept in post order, so pager index i matches thumbnail i.
        final ArrayList<String> urls = new ArrayList<String>();
        for (WeedCirclePicModel pic : pics) {
            urls.add(pic.getImgPic());
        }
        // 80dp and 4dp in pixels: at density 2.0 the squares are 160 px with 8 px gaps.
        int size = (int) (activity.getResources().getDisplayMetrics().density * 80);
        int margin = (int) (activity.getResources().getDisplayMetrics().density * 4);
        LinearLayout row = null;
        for (int i = 0; i < pics.size(); i++) {
            // A new row starts at indices 0, 3, 6 and so on. Index 0 always creates a row, so row
            // is never null at addView.
            if (i % PICS_PER_ROW == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                llPics.addView(row);
            }
            ImageView iv = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Margins only on the top and right, which spaces thumbnails apart and keeps the first
            // one flush left.
            lp.setMargins(0, margin, margin, 0);
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(0xFFF2F2F2);
            WeedCirclePicModel pic = pics.get(i);
            // Uses the full picture when no thumbnail URL is given.
            String thumb = StringUtils.isEmpty(pic.getThumbnailImgPic()) ? pic.getImgPic() : pic.getThumbnailImgPic();
            LoadImgUtils.loadImg(iv, thumb);
            // Copied to a final so each listener opens the pager at its own picture.
            final int index = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ImagePagerActivity.class);
                    intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
                    intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, index);
                    activity.startActivity(intent);
                }
            });
            row.addView(iv);
        }
    }

    private void bindZanList(TextView tvZanList, List<WeedCircleZanModel> zans) {
        if (zans == null || zans.isEmpty()) {
            tvZanList.setVisibility(View.GONE);
            return;
        }
        tvZanList.setVisibility(View.VISIBLE);
        // A heart, then names separated by full-width commas, each name its own link to that user.
        SpannableStringBuilder sb = new SpannableStringBuilder("♥ ");
        for (int i = 0; i < zans.size(); i++) {
            WeedCircleZanModel zan = zans.get(i);
            if (i > 0) {
                sb.append("，");
            }
            sb.append(nameLink(zan.getNickName(), String.valueOf(zan.getCreateMan())));
        }
        tvZanList.setText(sb);
    }

    /**
     * One line per comment: "名字：内容", or "名字 回复 名字：内容" for a reply.
     */
    private void bindComments(LinearLayout llComments, final WeedCircleModel model) {
        llComments.removeAllViews();
        List<WeedCircleCommentModel> comments = model.getCommentList();
        if (comments == null || comments.isEmpty()) {
            llComments.setVisibility(View.GONE);
            return;
        }
        llComments.setVisibility(View.VISIBLE);
        for (final WeedCircleCommentModel comment : comments) {
            TextView tv = new TextView(activity);
            tv.setTextSize(14);
            tv.setTextColor(0xFF333333);
            tv.setPadding(0, 4, 0, 4);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(nameLink(comment.getNickName(), String.valueOf(comment.getCreateMan())));
            // The reply part is shown only with a non-empty reply name and a positive reply id.
            // Comments made here on the post itself are built with -1, so they show as plain
            // comments.
            if (!StringUtils.isEmpty(comment.getReplyNickName()) && comment.getReplyUserId() > 0) {
                sb.append(" 回复 ");
                sb.append(nameLink(comment.getReplyNickName(), String.valueOf(comment.getReplyUserId())));
            }
            // Null content is shown as empty text after the colon.
            sb.append("：").append(comment.getMtContent() == null ? "" : comment.getMtContent());
            tv.setText(sb);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on one's own comment offers to delete it; a tap on anyone else's opens
                    // a reply to them.
                    if (isMine(comment.getCreateMan())) {
                        confirmDeleteComment(model, comment);
                    } else {
                        openCommentBox(model, comment);
                    }
                }
            });
            llComments.addView(tv);
        }
    }

    // ---- actions ----

    private static UserModel currentUser() {
        return MApplication.getUsermodel();
    }

    /**
     * Compared as strings because the user model's id is a String while creator ids are ints; no
     * logged-in user means nothing is the user's own.
     */
    private static boolean isMine(int userId) {
        UserModel user = currentUser();
        return user != null && String.valueOf(userId).equals(user.getId());
    }

    /**
     * The logged-in user's id as an int, or 0 with no user or a non-numeric id. Used to mark likes
     * and comments built locally.
     */
    private static int currentUserId() {
        UserModel user = currentUser();
        if (user == null) {
            return 0;
        }
        try {
            return Integer.parseInt(user.getId());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Adds the like when the user has none on the post, otherwise removes it.
     */
    private void toggleZan(final WeedCircleModel model) {
        // The direction is fixed before the request and captured, so the callback applies the same
        // add or remove that was sent.
        final boolean add = model.getIsZan() != 1;
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("WeedCircleId", model.getId());
        String url = add ? API.URL_CIRCLE.CIRCLE_ADD_ZAN() : API.URL_CIRCLE.CIRCLE_REMOVE_ZAN();
        new HttpManagerS.Builder().build().send(url, params, new RequestCallBack<NetBean<WeedCircleZanModel, WeedCircleZanModel>>() {
            @Override
            public void onSuccess(NetBean<WeedCircleZanModel, WeedCircleZanModel> bean) {
                // On a refusal the server's message is shown if there is one, else a generic
                // failure, and the model is left as it was.
                if (!bean.isOk()) {
                    ToastUtil.showShort(StringUtils.isEmpty(bean.getInfo()) ? "操作失败" : bean.getInfo());
                    return;
                }
                // A missing like list is created and stored on the model so the new like persists
                // through later binds.
                List<WeedCircleZanModel> zans = model.getZanList();
                if (zans == null) {
                    zans = new ArrayList<WeedCircleZanModel>();
                    model.setZanList(zans);
                }
                int me = currentUserId();
                if (add) {
                    // Uses the like record the server returns. Without one, a local record is
                    // built from the current user so the name shows at once.
                    WeedCircleZanModel zan = bean.getData();
                    if (zan == null) {
                        zan = new WeedCircleZanModel();
                        zan.setCreateMan(me);
                        UserModel user = currentUser();
                        zan.setNickName(user == null ? "" : user.getNickName());
                        // The post id is a string; a non-numeric id leaves weedCircleId unset.
                        try {
                            zan.setWeedCircleId(Integer.parseInt(model.getId()));
                        } catch (Exception ignored) {
                        }
                    }
                    zans.add(zan);
                    model.setIsZan(1);
                } else {
                    // Walks backwards so removals do not shift indices not yet visited. Every like
                    // by the current user is removed, including duplicates.
                    for (int i = zans.size() - 1; i >= 0; i--) {
                        if (zans.get(i).getCreateMan() == me) {
                            zans.remove(i);
                        }
                    }
                    model.setIsZan(0);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Exception e, String s) {
                // Runs the base failure handling first, then tells the user.
                super.onFailure(e, s);
                ToastUtil.showShort("操作失败");
            }
        });
    }

    /**
     * Shows the screen's comment box; replyTo null comments on the post itself.
     */
    private void openCommentBox(final WeedCircleModel model, final WeedCircleCommentModel replyTo) {
        // The hint shows whom a reply is for.
        activity.commentInput.setHint(replyTo == null ? "评论" : "回复" + replyTo.getNickName());
        // The new sender replaces any pending one, so the box always sends for the post or comment
        // tapped last.
        activity.commentSender = new CommentSender() {
            @Override
            public void send() {
                String content = activity.commentInput.getText().toString().trim();
                // Blank or whitespace-only text is refused and the box stays open.
                if (content.length() == 0) {
                    ToastUtil.showShort("请输入评论内容");
                    return;
                }
                addComment(model, replyTo, content);
            }
        };
        activity.setCommentVisible(true);
    }

    private void addComment(final WeedCircleModel model, final WeedCircleCommentModel replyTo, final String content) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("WeedCircleId", model.getId());
        params.addBodyParameter("MtContent", content);
        // -1 marks a first-level comment.
        params.addBodyParameter("ReplyUserId", replyTo == null ? "-1" : String.valueOf(replyTo.getCreateMan()));
        // Disabled while the request runs and re-enabled on success, refusal and failure, so a
        // second tap cannot post twice in the meantime.
        activity.sendButton.setEnabled(false);
        new HttpManagerS.Builder().build().send(API.URL_CIRCLE.FIND_CLEAR_CIRCLE_AddCOMMENT(), params, new RequestCallBack<NetBean<WeedCircleCommentModel, WeedCircleCommentModel>>() {
            @Override
            public void onSuccess(NetBean<WeedCircleCommentModel, WeedCircleCommentModel> bean) {
                activity.sendButton.setEnabled(true);
                if (!bean.isOk()) {
                    ToastUtil.showShort(StringUtils.isEmpty(bean.getInfo()) ? activity.getString(R.string.submit_fail) : bean.getInfo());
                    return;
                }
                // The server's comment record, or one built locally with the same fields so it
                // renders at once. A local record has no id, which confirmDeleteComment checks.
                WeedCircleCommentModel comment = bean.getData();
                if (comment == null) {
                    comment = new WeedCircleCommentModel();
                    comment.setCreateMan(currentUserId());
                    UserModel user = currentUser();
                    comment.setNickName(user == null ? "" : user.getNickName());
                    comment.setMtContent(content);
                    comment.setReplyUserId(replyTo == null ? -1 : replyTo.getCreateMan());
                    comment.setReplyNickName(replyTo == null ? null : replyTo.getNickName());
                }
                List<WeedCircleCommentModel> comments = model.getCommentList();
                if (comments == null) {
                    comments = new ArrayList<WeedCircleCommentModel>();
                    model.setCommentList(comments);
                }
                comments.add(comment);
                // The sender is cleared and the box hidden only on success; after a refusal or
                // failure the typed text stays for another try.
                activity.commentSender = null;
                activity.setCommentVisible(false);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                activity.sendButton.setEnabled(true);
                ToastUtil.showShort(R.string.submit_fail);
            }
        });
    }

    private void confirmDeleteCircle(final WeedCircleModel model) {
        // The request is sent only from onSure; dismissing the dialog leaves the post alone.
        AlertDialogUtil.confirmDialog(activity, "", "确定删除这条除草圈吗？", new AlertDialogUtil.onAlertDialogListener() {
            @Override
            public void onSure() {
                RequestParams params = HttpManagerS.params();
                params.addBodyParameter("id", model.getId());
                new HttpManagerS.Builder().build().send(API.URL_CIRCLE.DELE_CLEAR_CIRCLE(), params, new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> bean) {
                        if (bean.isOk()) {
                            // Removes the post from the activity's own list, so the row disappears
                            // on redraw.
                            circles.remove(model);
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(StringUtils.isEmpty(bean.getInfo()) ? "删除失败" : bean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String s) {
                        super.onFailure(e, s);
                        ToastUtil.showShort("删除失败");
                    }
                });
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    private void confirmDeleteComment(final WeedCircleModel model, final WeedCircleCommentModel comment) {
        AlertDialogUtil.confirmDialog(activity, "", "确定删除这条评论吗？", new AlertDialogUtil.onAlertDialogListener() {
            @Override
            public void onSure() {
                if (StringUtils.isEmpty(comment.getId())) {
                    // Added in this session and the server sent no id back: drop it locally only
                    // after a reload shows it with its id.
                    ToastUtil.showShort("请刷新后再删除");
                    return;
                }
                RequestParams params = HttpManagerS.params();
                params.addBodyParameter("id", comment.getId());
                new HttpManagerS.Builder().build().send(API.URL_CIRCLE.DELE_CLEAR_CIRCLE_PINGLUN(), params, new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> bean) {
                        if (bean.isOk()) {
                            if (model.getCommentList() != null) {
                                // Drops the comment from the model's list; the redraw runs even
                                // when the list is null.
                                model.getCommentList().remove(comment);
                            }
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(StringUtils.isEmpty(bean.getInfo()) ? "删除失败" : bean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String s) {
                        super.onFailure(e, s);
                        ToastUtil.showShort("删除失败");
                    }
                });
            }

            // Dismissing the dialog keeps the comment.
            @Override
            public void onDismiss() {
            }
        });
    }
}
