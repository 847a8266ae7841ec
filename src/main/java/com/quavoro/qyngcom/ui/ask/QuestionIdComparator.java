package com.quavoro.qyngcom.ui.ask;

import com.quavoro.qyngcom.bean.ProQuestionModel;

import java.util.Comparator;

/**
 * Orders questions newest first by their numeric Id (a larger Id is a later question). Questions
 * whose Ids are not numbers come after the numbered ones and compare equal among themselves, so a
 * stable sort keeps them in the order the server sent.
 */
public class QuestionIdComparator implements Comparator<ProQuestionModel> {

    @Override
    public int compare(ProQuestionModel a, ProQuestionModel b) {
        Long idA = numericId(a);
        Long idB = numericId(b);
        if (idA == null || idB == null) {
            return idA == null ? (idB == null ? 0 : 1) : -1;
        }
        return idB.compareTo(idA);
    }

    private static Long numericId(ProQuestionModel model) {
        if (model == null || model.getId() == null) {
            return null;
        }
        try {
            return Long.valueOf(model.getId().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
