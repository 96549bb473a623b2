/*
 * Extends the card post body with a nested phone-and-user block, which Gson writes under
 * "saas_info" next to whatever the parent serializes for the card.
 */
package com.dratenia.yunke.model.warppers;

import com.google.gson.annotations.SerializedName;
import com.dratenia.hljcardlibrary.models.Card;
import com.dratenia.hljcardlibrary.models.wrappers.PostCardBody;
import com.dratenia.yunke.model.ykuser.YKUser;

public class YKPostCardBody extends PostCardBody{

    @SerializedName("saas_info")
    private YKCardInfo cardInfo;

    public YKPostCardBody(Card card, String phone, YKUser ykUser){
        super(card);
        cardInfo = new YKCardInfo(phone,ykUser);
    }

}
