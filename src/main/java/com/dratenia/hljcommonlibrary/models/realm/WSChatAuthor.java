package com.dratenia.hljcommonlibrary.models.realm;

import io.realm.RealmObject;

/**
 * The speaker of a chat message of the common realm module.
 */
public class WSChatAuthor extends RealmObject {
}
