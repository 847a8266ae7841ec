/*
 * Orders ProQuestionModel entries by their string id, parsed as an int, in descending order.
 */
package com.quavoro.qyngcom.utils;

import com.quavoro.qyngcom.bean.ProQuestionModel;

import java.util.Comparator;

public class QuickSort implements Comparator<ProQuestionModel> {
    @Override
    public int compare(ProQuestionModel question1, ProQuestionModel question2) {
        //说明：实现按id的降序进行排列
        Integer id1 = Integer.parseInt(question1.getId());
        Integer id2 = Integer.valueOf(question2.getId());
        // Comparing id2 with id1 reverses the natural order. For ids 3 and 10 the result is
        // positive, so 10 sorts first. An id that is not an integer throws NumberFormatException.
        return id2.compareTo(id1);
    }
}
