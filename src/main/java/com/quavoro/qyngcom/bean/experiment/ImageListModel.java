/*
 * Pairs a list of trial picture models with a type string and turns that list into item picture
 * models on demand; each conversion reads the current list and never stores its result.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageListModel implements Serializable {
    private static final long serialVersionUID = 8637379673318259701L;

    List<ExperiencePicModel> models;
    String type;

    /**
     * Builds a new list on every call, copying Id, PicUrl, PicText and PicType, and ExperienceId
     * into ExperienceItemId, for each picture; CreateTime, CreateMan and DelFlag are not copied,
     * and a null models list gives an empty result.
     */
    public List<ExperienceItemPicModel> getEpItemPicModels() {
        // This local list shadows the field, which is why the field is read as this.models.
        List<ExperienceItemPicModel> models = new ArrayList<>();
        if (this.models != null) {
            for (int i = 0; i < this.models.size(); i++) {
                ExperienceItemPicModel epItemModel = new ExperienceItemPicModel();
                ExperiencePicModel experiencePicModel = this.models.get(i);
                epItemModel.setId(experiencePicModel.getId());
                epItemModel.setExperienceItemId(experiencePicModel.getExperienceId());
                epItemModel.setPicUrl(experiencePicModel.getPicUrl());
                epItemModel.setPicText(experiencePicModel.getPicText());
                epItemModel.setPicType(experiencePicModel.getPicType());
                models.add(epItemModel);
            }
        }
        return models;
    }

    public static String getSerialversionuid() {
        return serialVersionUID + "";
    }

    public List<ExperiencePicModel> getModels() {
        return models;
    }

    public String getType() {
        return type;
    }

    public void setModels(List<ExperiencePicModel> models) {
        this.models = models;
    }

    public void setType(String type) {
        this.type = type;
    }
}
