/*
 * Binds the replies of one question to recycled ListView rows, each showing an avatar, name,
 * content and formatted time. A reply with a ReplyId pointing at another reply gets an "A replies
 * to B" layout, and B's name is found by searching this same list with getReply. Row taps, name
 * taps and avatar taps each start their own action: the reply callback, the author's profile or a
 * full-screen image viewer. The row tap reaches the replayListener only for a logged-in user who
 * created the question held in ProAskActivity's static field. setListDate swaps the data, and the
 * caller then calls notifyDataSetChanged.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.ProAskActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.qyngcom.bean.ProQuestionReplyModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.utils.CommUtils;
import com.quavoro.qyngcom.utils.HeadPicUtils;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter
{
    /**
     * Rows in display order. getReply also searches this list, so the reply that a nested row
     * answers must be in the same list for its name to appear.
     */
    List<ProQuestionReplyModel> list;
    private Context context;
    private ProQuestionModel Proquestionmodel;
    public CommentAdapter(Context context,List<ProQuestionReplyModel> list,ProQuestionModel Proquestionmodel)
        {
        this.context=context;
        this.list=list;
        this.Proquestionmodel=Proquestionmodel;
        }

    @Override
    public int getCount()
        {
        return list.size();
        }

    @Override
    public Object getItem(int position)
        {
        return list.get(position);
        }

    @Override
    public long getItemId(int position)
        {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
        }
    /**
     * Linear scan by id. Returns null when the list is null or empty, or when no id matches.
     */
    private ProQuestionReplyModel getReply(String id){
        int size=list!=null?list.size():0;
        for (int i=0;i<size;i++){
            ProQuestionReplyModel model=list.get(i);
            if (model.getId() != null && model.getId().equals(id))
            return model;
        }
        return null;
        }
    /**
     * A reply counts as top-level when its ReplyId is null, empty or the text "0". Any other value
     * is used as the id of the reply it answers.
     */
    private static boolean isTopLevel(ProQuestionReplyModel reply){
        String replyId=reply.getReplyId();
        return replyId==null||replyId.length()==0||replyId.equals("0");
        }
    @Override
    public View getView(final int index, View view, ViewGroup viewgroup)
        {
        final ProQuestionReplyModel notice = list.get(index);
        LayoutInflater inflater = LayoutInflater.from(context);
        final Panel panel;
        // Rows are recycled: a new row is inflated once and its Panel is stored as the tag, and a
        // reused row gets its Panel back from the tag. Because of that, both branches below set
        // the visibility of both rows, so a reused view does not keep the previous item's layout.
        if (view == null)
        {
            view = inflater.inflate(R.layout.adapter_comment, null);
            panel = new Panel(view);
            view.setTag(panel);
        }
        else
        {
            panel = (Panel) view.getTag();
        }
        final ImageView img_user=panel.img_user;
        // Concatenating with "" turns a null head-picture value into the text "null", and the
        // avatar click handler checks for that text.
        final String headurl=""+notice.getHeadPic();
        HeadPicUtils.getHeadPic(headurl,img_user,context);

        // A top-level reply (ReplyId "0", or none) shows the plain name row and hides the
        // "A replies to B" row.
        final boolean topLevel = isTopLevel(notice);
        if (topLevel){
            panel.tv_name.setText(notice.getNickName());
            panel.rl_reply.setVisibility(View.GONE);
            panel.rl_otherreplay.setVisibility(View.VISIBLE);
        }else {
            panel.rl_reply.setVisibility(View.VISIBLE);
            panel.rl_otherreplay.setVisibility(View.GONE);
            panel.tv_namereply.setText(notice.getNickName());
            // The answered reply is looked up in this list; one not in it shows a blank name.
            ProQuestionReplyModel answered=getReply(notice.getReplyId());
            String answeredName=answered==null?null:answered.getNickName();
            // A missing answered reply and a nickname stored as the text "null" both end up as an
            // empty string.
            answeredName=answeredName==null||answeredName.equals("null")?"":answeredName;
            String authorName=notice.getNickName();
            authorName = MTextUtils.isEmpty(authorName)?"":authorName;
            panel.tv_namereply2.setText(answeredName);
            // This overwrites the name set a few lines up with the cleaned author name, so an
            // empty or null nickname shows as blank.
            panel.tv_namereply.setText(authorName);
        }

        panel.tv_context.setText(notice.getContent());
        panel.tv_time.setText(MyTimeUtils.getTime3(notice.getCreateTime()));
        // A logged-out user gets an alert. Otherwise the tap reaches the listener only for a
        // top-level reply, and only when the user's id equals the creator of
        // ProAskActivity.Proquestionmodel. Nested replies, other users and a null listener all do
        // nothing.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UserModel usermodel = MApplication.getUsermodel();
                boolean state=false;
                if (usermodel==null){
                   Alert.ShowInfo(context,"亲! 您还没有登录。");
                }else {
                    if (topLevel)
                        if (ProAskActivity.Proquestionmodel != null
                                && usermodel.getId() != null
                                && usermodel.getId().equals(ProAskActivity.Proquestionmodel.getCreateMan()))
                                state=true;
                    if (replaylistener!=null&&state)
                        replaylistener.comment(index);
                }
            }
        });
        panel.tv_name.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CommUtils.goUserInfoActivity(context, notice.getCreateMan());
            }
        });
        panel.img_user.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The viewer gets a one-item list. An empty URL, or the "null" text produced
                // above, shows an alert instead.
                ArrayList<String> urls=new ArrayList<String>();
                urls.add(headurl);
                if (MTextUtils.notEmpty(headurl) && !headurl.equals("null"))
                    imageBrowerHead(0, urls);
                else Alert.ShowInfo(context, "该用户没有设置头像");
            }
        });
        panel.tv_namereply.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                    CommUtils.goUserInfoActivity(context, notice.getCreateMan());
            }
        });
        // Like the plain name and the author name, this view opens the profile of this reply's own
        // creator, notice.getCreateMan().
        panel.tv_namereply2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CommUtils.goUserInfoActivity(context, notice.getCreateMan());
            }
        });
        return view;
        }
    /**
     * Opens the image pager at the given index with SHOWINDEX set to NOTSHOW, an extra that
     * imageBrower does not pass.
     */
    protected void imageBrowerHead(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        intent.putExtra("SHOWINDEX", "NOTSHOW");
        context.startActivity(intent);
        }
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
        }
    @Override
    public void notifyDataSetChanged()
        {
        super.notifyDataSetChanged();
        }

    /**
     * Replaces the data and the question without notifying, so the caller must call
     * notifyDataSetChanged for the list to redraw.
     */
    public void setListDate( List<ProQuestionReplyModel> list, ProQuestionModel bacProquestionmodel)
        {
        this.list = list;
            this.Proquestionmodel = bacProquestionmodel;

        }

    public replayListener getReplaylistener()
        {
        return replaylistener;
        }
    /**
     * View holder that looks up each child view once per inflated row, so recycled rows skip
     * findViewById.
     */
    public class Panel extends BasePanel
        {
        ImageView img_user;
        TextView tv_name;
        TextView tv_time;
        TextView tv_context;
        TextView tv_namereply2;
        TextView tv_namereply;
        RelativeLayout rl_otherreplay;
        RelativeLayout rl_reply;
        public Panel(View v)
            {
            super(v);
            img_user = (ImageView) v.findViewById(R.id.img_user);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_context = (TextView) v.findViewById(R.id.tv_context);
            tv_namereply2 = (TextView) v.findViewById(R.id.tv_namereply2);
            tv_namereply = (TextView) v.findViewById(R.id.tv_namereply);
            rl_otherreplay = (RelativeLayout) v.findViewById(R.id.rl_otherreplay);
            rl_reply = (RelativeLayout) v.findViewById(R.id.rl_reply);
            }

        }
    /**
     * Callback for a tap on a top-level reply, given the row index. See the row click handler for
     * when it fires.
     */
    public  interface replayListener{
        public void comment(int index);
    }
    replayListener replaylistener;
    public void setReplaylistener(replayListener replaylistener1)
        {
        this.replaylistener=replaylistener1;
        }

}
