/*
 * Lets the user pick photos for five categories, whose names arrive in the intent's "LIST" extra,
 * and shows each category under its own title view and layout. Every category keeps two lists: a
 * compPics list, which is what gets rendered, and an orgPics list. At start they are filled from
 * the intent's "compPic" and "orgPic" models, and after each pick from the inherited compPaths and
 * orgPaths. Tapping a category title stores that category in currentType and starts the picker,
 * and onPhotoResult then appends to both lists of that category and re-renders it. Item views
 * report back a category name and a position, and removal and text edits apply that same position
 * to both lists, so the two lists of a category are kept in step by index.
 */
package com.quavoro.qyngapp.experiment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoro.qyngapp.BaseActivity;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.experiment.ExperiencePicModel;
import com.quavoro.qyngcom.bean.experiment.ImageListModel;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngapp.ui.EmptyPhotoView;
import com.quavoro.qyngapp.ui.ExpPhotoItemView;
import com.quavoro.qyngapp.ui.ExpPhotoListener;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.ImageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewExpPhotoActivity extends BaseActivity implements
        OnClickListener, ExpPhotoListener {

    /**
     * Read from the "compPic" and "orgPic" extras and replaced by an empty model when absent; they
     * are only read while the per-category lists are being filled.
     */
    public ImageListModel compImages;
    public ImageListModel orgImages;

    /**
     * Rendered lists, one per category: compPics1 belongs to typeNames.get(0), compPics2 to
     * typeNames.get(1), and so on up to compPics5 and typeNames.get(4).
     */
    List<ExperiencePicModel> compPics1 = new ArrayList<ExperiencePicModel>();
    List<ExperiencePicModel> compPics2 = new ArrayList<ExperiencePicModel>();
    List<ExperiencePicModel> compPics3 = new ArrayList<ExperiencePicModel>();
    List<ExperiencePicModel> compPics4 = new ArrayList<ExperiencePicModel>();
    List<ExperiencePicModel> compPics5 = new ArrayList<ExperiencePicModel>();

    /**
     * Counterparts of the compPics lists with the same category mapping; removePic and
     * updatePicText use the same index here as in the matching compPics list.
     */
    List<ExperiencePicModel> orgPics1 = new ArrayList<ExperiencePicModel>();
    List<ExperiencePicModel> orgPics2 = new ArrayList<ExperiencePicModel>();
    List<ExperiencePicModel> orgPics3 = new ArrayList<ExperiencePicModel>();
    List<ExperiencePicModel> orgPics4 = new ArrayList<ExperiencePicModel>();
    List<ExperiencePicModel> orgPics5 = new ArrayList<ExperiencePicModel>();


    /**
     * Set in onCreate and used as the Context for item views; onDestroy clears it only if it still
     * points to the instance being destroyed, so a newer instance keeps its reference.
     */
    static NewExpPhotoActivity instance;
    TitleBar titleBar;
    TextView titleTab1;
    TextView titleTab2;
    TextView titleTab3;
    TextView titleTab4;
    TextView titleTab5;

    LinearLayout layoutTab1;
    LinearLayout layoutTab2;
    LinearLayout layoutTab3;
    LinearLayout layoutTab4;
    LinearLayout layoutTab5;

    /**
     * Category chosen by the last tapped title; it stays null until a title is tapped, and
     * appendPicModels and addPicsToType both read it.
     */
    private String currentType;
    /**
     * Replaced by the intent's "LIST" extra; every lookup uses indices 0 to 4, so that list needs
     * at least five entries or get() throws IndexOutOfBoundsException.
     */
    ArrayList<String> typeNames = new ArrayList<String>();

    /**
     * Rebuilds one category layout from a list: each model becomes an ExpPhotoItemView that
     * carries its type and position, and a null or empty list gets a single EmptyPhotoView
     * placeholder instead.
     */
    private void renderPics(LinearLayout layout, List<ExperiencePicModel> list){

        int size = 0;
        if (list != null) {
            size = list.size();
        }

        // Clearing first lets every add or remove call this again without duplicating rows, and
        // renumbers positions after a removal.
        layout.removeAllViews();

        if (size != 0) {
            for (int i = 0; i < size; i++) {
                String taskId = list.get(i).getPicUrl();
                String picType = list.get(i).getPicType();
                String picText = list.get(i).getPicText();


                // Position i goes back into removePic, updatePicText and openPreview as the list
                // index, which is why each change to the list order is followed by a fresh render.
                ExpPhotoItemView view = new ExpPhotoItemView(instance, picType,
                        i);
                view.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                view.setExpphotolistener(this);
                view.setContent(picText);
                if (!taskId.startsWith("http:") && !taskId.startsWith("https:")) {
                    try {
                        // The decoded bitmap is scaled through ImageUtils.scaleBitmap with 480
                        // before it is shown.
                        Bitmap bitmap = ImageUtils.scaleBitmap(ImageUtils.decodeFile(taskId), 480);
                        view.setImgePicture(bitmap);
                    } catch (IOException e) {
                        // On a read failure the item is still added below, just without a picture.
                        e.printStackTrace();
                    }
                } else {
                    loadImage(taskId, view.getpicture());
                }
                layout.addView(view);
            }
        } else {
            EmptyPhotoView view = new EmptyPhotoView(instance);
            view.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            layout.addView(view);
        }
    }

    /**
     * Finds the category by comparing type with typeNames in order; the first match wins, so
     * duplicate names always resolve to the lower-numbered list. An unknown type changes nothing,
     * and an index out of range throws. Removing and re-inserting at the same index leaves the
     * list with the same model in the same position.
     */
    private void applyPicText(int index, String type, String text){

        if (type.equals(typeNames.get(0))) {
            ExperiencePicModel model = compPics1.get(index);
            model.setPicText(text);
            compPics1.remove(index);
            compPics1.add(index, model);
        } else if (type.equals(typeNames.get(1))) {
            ExperiencePicModel model = compPics2.get(index);
            model.setPicText(text);
            compPics2.remove(index);
            compPics2.add(index, model);
        } else if (type.equals(typeNames.get(2))) {
            ExperiencePicModel model = compPics3.get(index);
            model.setPicText(text);
            compPics3.remove(index);
            compPics3.add(index, model);
        }else if (type.equals(typeNames.get(3))) {
            ExperiencePicModel model = compPics4.get(index);
            model.setPicText(text);
            compPics4.remove(index);
            compPics4.add(index, model);
        }else if (type.equals(typeNames.get(4))) {
            ExperiencePicModel model = compPics5.get(index);
            model.setPicText(text);
            compPics5.remove(index);
            compPics5.add(index, model);
        }
    }

    /**
     * Same lookup and update as applyPicText, applied to the orgPics lists.
     */
    private void applyOrgPicText(int index, String type, String text){

        if (type.equals(typeNames.get(0))) {
            ExperiencePicModel model = orgPics1.get(index);
            model.setPicText(text);
            orgPics1.remove(index);
            orgPics1.add(index, model);
        } else if (type.equals(typeNames.get(1))) {
            ExperiencePicModel model = orgPics2.get(index);
            model.setPicText(text);
            orgPics2.remove(index);
            orgPics2.add(index, model);
        } else if (type.equals(typeNames.get(2))) {
            ExperiencePicModel model = orgPics3.get(index);
            model.setPicText(text);
            orgPics3.remove(index);
            orgPics3.add(index, model);
        }else if (type.equals(typeNames.get(3))) {
            ExperiencePicModel model = orgPics4.get(index);
            model.setPicText(text);
            orgPics4.remove(index);
            orgPics4.add(index, model);
        }else if (type.equals(typeNames.get(4))) {
            ExperiencePicModel model = orgPics5.get(index);
            model.setPicText(text);
            orgPics5.remove(index);
            orgPics5.add(index, model);
        }
    }

    /**
     * Appends one new model per path, using the current category and empty text, to the given
     * list, and returns that same list instance. Null paths add nothing. For example, two paths
     * give two models at the end of the list, with their order kept.
     */
    private List<ExperiencePicModel> appendPicModels(List<ExperiencePicModel> list, List<String> paths) {
        String picUrl = "";
        String type = currentType;
        String picText = "";
        int size = 0;
        if (paths != null) {
            size = paths.size();
        }
        for (int i = 0; i < size; i++) {
            picUrl = paths.get(i);
            ExperiencePicModel model = new ExperiencePicModel();
            model.setPicUrl(picUrl);
            model.setPicType(type);
            model.setPicText(picText);
            list.add(model);
        }

        return list;
    }

    /**
     * The compPics list receives allPaths and the orgPics list receives picPaths, but only the
     * compPics list is drawn. Positions stay aligned only when both path lists have the same
     * length.
     */
    private void addPicsToType(List<String> allPaths, List<String> picPaths){

        if (currentType.equals(typeNames.get(0))) {
            compPics1 = appendPicModels(compPics1, allPaths);
            orgPics1  = appendPicModels(orgPics1, picPaths);
            renderPics(layoutTab1, compPics1);
        } else if (currentType.equals(typeNames.get(1))) {
            compPics2 = appendPicModels(compPics2, allPaths);
            orgPics2  = appendPicModels(orgPics2, picPaths);
            renderPics(layoutTab2, compPics2);
        } else if (currentType.equals(typeNames.get(2))) {
            compPics3 = appendPicModels(compPics3, allPaths);
            orgPics3  = appendPicModels(orgPics3, picPaths);
            renderPics(layoutTab3, compPics3);
        }else if (currentType.equals(typeNames.get(3))) {
            compPics4 = appendPicModels(compPics4, allPaths);
            orgPics4  = appendPicModels(orgPics4, picPaths);
            renderPics(layoutTab4, compPics4);
        }else if (currentType.equals(typeNames.get(4))) {
            compPics5 = appendPicModels(compPics5, allPaths);
            orgPics5  = appendPicModels(orgPics5, picPaths);
            renderPics(layoutTab5, compPics5);
        }
    }

    /**
     * Must run before loadIntentData, because showTypeTitles writes titles and rows into these
     * views. Every title shares this activity's onClick.
     */
    final private void bindViews(){
        titleTab1   = (TextView)   findViewById(R.id.tv_title1);
        titleTab2   = (TextView)   findViewById(R.id.tv_title2);
        titleTab3   = (TextView)   findViewById(R.id.tv_title3);
        titleTab4   = (TextView)   findViewById(R.id.tv_title4);
        titleTab5   = (TextView)   findViewById(R.id.tv_title5);

        layoutTab1  = (LinearLayout) findViewById(R.id.lin1);
        layoutTab2  = (LinearLayout) findViewById(R.id.lin2);
        layoutTab3  = (LinearLayout) findViewById(R.id.lin3);
        layoutTab4  = (LinearLayout) findViewById(R.id.lin4);
        layoutTab5  = (LinearLayout) findViewById(R.id.lin5);

        titleTab1.setOnClickListener(this);
        titleTab2.setOnClickListener(this);
        titleTab3.setOnClickListener(this);
        titleTab4.setOnClickListener(this);
        titleTab5.setOnClickListener(this);
    }

    /**
     * Assumes getExtras() is non-null. The lists are filled before showTypeTitles renders them, so
     * the first screen already shows the passed-in photos.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        typeNames = intent.getExtras().getStringArrayList("LIST");
        compImages = (ImageListModel) intent.getExtras().getSerializable("compPic");
        orgImages  = (ImageListModel) intent.getExtras().getSerializable("orgPic");

        if(compImages == null){
            compImages = new ImageListModel();
        }

        if(orgImages == null){
            orgImages = new ImageListModel();
        }
        loadCompPics();
        loadOrgPics();

        showTypeTitles();

        maxPhotoCount = 10;
    }

    /**
     * Labels the five titles in typeNames order and draws each category's initial list.
     */
    private void showTypeTitles(){

        titleTab1.setText(typeNames.get(0));
        titleTab2.setText(typeNames.get(1));
        titleTab3.setText(typeNames.get(2));
        titleTab4.setText(typeNames.get(3));
        titleTab5.setText(typeNames.get(4));

        renderPics(layoutTab1, compPics1);
        renderPics(layoutTab2, compPics2);
        renderPics(layoutTab3, compPics3);
        renderPics(layoutTab4, compPics4);
        renderPics(layoutTab5, compPics5);
    }

    /**
     * instance is set before TitleBar and bindViews use it, and bindViews must precede
     * loadIntentData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newupdataphoto2);

        instance = this;

        titleBar = new TitleBar(instance);
        titleBar.setTitle("上传照片");
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new BackClickListener2(this));
        titleBar.setRightIcon(R.drawable.bg_save_submit_selector);
        titleBar.setRightClickListener(new SaveClickListener2(this));
        bindViews();
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so that destroying an older instance does not clear a newer one's reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Only the five titles are wired to this listener, so currentType is set before the picker
     * opens. Without mounted external storage a toast is shown, and currentType still changes.
     */
    @Override
    public void onClick(View v) {
        if (v == titleTab1) {
            currentType = typeNames.get(0);
        } else if (v == titleTab2) {
            currentType = typeNames.get(1);
        } else if (v == titleTab3) {
            currentType = typeNames.get(2);
        } else if (v == titleTab4) {
            currentType = typeNames.get(3);
        } else if (v == titleTab5) {
            currentType = typeNames.get(4);
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // The inherited path lists are cleared so that onPhotoResult, which appends the whole
            // lists, adds only the photos from this pick.
            orgPaths.clear();
            compPaths.clear();
            pickPhotos();
        } else {
            Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Base handling runs first, then the inherited compPaths and orgPaths are appended to the
     * category in currentType.
     */
    @Override
    protected void onPhotoResult(String allPhotos, String selected) {

        super.onPhotoResult(allPhotos, selected);

        addPicsToType(compPaths, orgPaths);

    }

    /**
     * 打开图片浏览界面
     */

    protected void openImagePager(int index, ArrayList<String> urls, ArrayList<String> desctiptions) {
        // Passes the URL list, the description list and the starting position under the keys the
        // pager reads.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("DESCRIPTION", desctiptions);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

    /**
     * Removes the same position from both lists of the category and re-renders it. The orgPics
     * list must also hold that index, or the second remove throws after the first has already
     * succeeded.
     */
    @Override
    public void removePic(String type, int index) {
        if (type.equals(typeNames.get(0))) {
            compPics1.remove(index);
            orgPics1.remove(index);
            renderPics(layoutTab1, compPics1);
        } else if (type.equals(typeNames.get(1))) {
            compPics2.remove(index);
            orgPics2.remove(index);
            renderPics(layoutTab2, compPics2);
        } else if (type.equals(typeNames.get(2))) {
            compPics3.remove(index);
            orgPics3.remove(index);
            renderPics(layoutTab3, compPics3);
        } else if (type.equals(typeNames.get(3))) {
            compPics4.remove(index);
            orgPics4.remove(index);
            renderPics(layoutTab4, compPics4);
        } else if (type.equals(typeNames.get(4))) {
            compPics5.remove(index);
            orgPics5.remove(index);
            renderPics(layoutTab5, compPics5);
        }
    }

    /**
     * Writes the text at the same position in both lists; the layout is not re-rendered here.
     */
    @Override
    public void updatePicText(String type, int index, String text) {
       applyPicText(index, type, text);
        applyOrgPicText(index, type, text);
    }

    /**
     * Collects URLs and texts from the category's compPics list in order, so index still points at
     * the tapped item in the pager. An unmatched type opens the pager with empty lists.
     */
    @Override
    public void openPreview(String type, int index) {
        ArrayList<String> urls = new ArrayList<String>();
        ArrayList<String> descriptions = new ArrayList<String>();

        if (type.equals(typeNames.get(0))) {
            for (int i = 0; i < compPics1.size(); i++) {
                ExperiencePicModel model = compPics1.get(i);
                urls.add(""+model.getPicUrl().toString());
                descriptions.add(model.getPicText());
            }
        } else if (type.equals(typeNames.get(1))) {
            for (int i = 0; i < compPics2.size(); i++) {
                ExperiencePicModel model = compPics2.get(i);
                urls.add(""+model.getPicUrl().toString());
                descriptions.add(model.getPicText());
            }
        } else if (type.equals(typeNames.get(2))) {
            for (int i = 0; i < compPics3.size(); i++) {
                ExperiencePicModel model = compPics3.get(i);
                urls.add(""+model.getPicUrl().toString());
                descriptions.add(model.getPicText());
            }
        }else if (type.equals(typeNames.get(3))) {
            for (int i = 0; i < compPics4.size(); i++) {
                ExperiencePicModel model = compPics4.get(i);
                urls.add(""+model.getPicUrl().toString());
                descriptions.add(model.getPicText());
            }
        }else if (type.equals(typeNames.get(4))) {
            for (int i = 0; i < compPics5.size(); i++) {
                ExperiencePicModel model = compPics5.get(i);
                urls.add(""+model.getPicUrl().toString());
                descriptions.add(model.getPicText());
            }
        }
        openImagePager(index, urls, descriptions);
    }

    /**
     * Sorts the incoming models into the five lists by picType; models whose type matches no name
     * in typeNames are dropped, and a null model list adds nothing.
     */
    public void loadCompPics(){
        List<ExperiencePicModel> list = compImages.getModels();
        int size = 0;
        if (list != null) {
            size = list.size();
        }

        for (int i = 0; i < size; i++) {
            ExperiencePicModel model = list.get(i);
            String type = model.getPicType();
            if (type.equals(typeNames.get(0))) {
                compPics1.add(model);
            } else if (type.equals(typeNames.get(1))) {
                compPics2.add(model);
            } else if (type.equals(typeNames.get(2))) {
                compPics3.add(model);
            }else if (type.equals(typeNames.get(3))) {
                compPics4.add(model);
            }else if (type.equals(typeNames.get(4))) {
                compPics5.add(model);
            }
        }
    }

    /**
     * Same distribution as loadCompPics, filling the orgPics lists from orgImages.
     */
    public void loadOrgPics() {
        List<ExperiencePicModel> list = orgImages.getModels();
        int size = 0;
        if (list != null) {
            size = list.size();
        }

        for (int i = 0; i < size; i++) {
            ExperiencePicModel model = list.get(i);
            String type = model.getPicType();
            if (type.equals(typeNames.get(0))) {
                orgPics1.add(model);
            } else if (type.equals(typeNames.get(1))) {
                orgPics2.add(model);
            } else if (type.equals(typeNames.get(2))) {
                orgPics3.add(model);
            }else if (type.equals(typeNames.get(3))) {
                orgPics4.add(model);
            }else if (type.equals(typeNames.get(4))) {
                orgPics5.add(model);
            }
        }
    }
}
