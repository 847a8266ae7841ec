package com.quavoro.qyngcom.interfaces;

/**
 * Sends what was typed in the weed-circle comment box. The list adapter prepares one for the post
 * (or the comment being answered) whose 评论 was tapped; the screen's 发送 button calls it.
 */
public interface CommentSender {
    void send();
}
