/*
 * Event carrying one Comment. Its private constructor means it can only be built through
 * createEvent, and handlers can read the comment through getComment or the public field.
 */
package com.telriria.gamingcommunity.core.data.event;

import com.telriria.gamingcommunity.core.data.bean.Comment;

public class CommentPraiseChangedEvent {
    public Comment getComment() {
        return mComment;
    }

    public Comment mComment;

    private CommentPraiseChangedEvent() {
    }

    public static CommentPraiseChangedEvent createEvent(Comment comment) {
        CommentPraiseChangedEvent event = new CommentPraiseChangedEvent();
        event.mComment = comment;
        return event;
    }
}
