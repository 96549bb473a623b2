/*
 * Shows a location message as an address line and a static map image. The location is either the
 * content itself, when its type is "location", or the location inside a news article's plus
 * message. Tapping opens MapActivity with the address and coordinates.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljmaplibrary.views.activities.MapActivity;
import com.dratenia.yunke.Constants;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKMessageContent;

public class ChatLocationViewHolder extends ChatBaseMessageViewHolder {

    private TextView tvAddress;
    private ImageView ivMap;
    /**
     * Map image size in pixels, from 166×70 dp. It is passed into the map URL so the served image
     * fits the view.
     */
    private int width;
    private int height;


    public ChatLocationViewHolder(View itemView) {
        super(itemView);
        width = CommonUtil.dp2px(itemView.getContext(), 166);
        height = CommonUtil.dp2px(itemView.getContext(), 70);
        ivMap = itemView.findViewById(R.id.iv_map);
        tvAddress = itemView.findViewById(R.id.tv_address);
        itemView.findViewById(R.id.location_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike setViewData, this lookup has no null checks. Any failure in the
                        // chain is printed and the tap is ignored.
                        try {
                            YKMessageContent location;
                            if (getItem().getMessageContent()
                                    .getType()
                                    .equals("location")) {
                                location = getItem().getMessageContent();
                            } else {
                                location = getItem().getMessageContent()
                                        .getArticle()
                                        .getNewsPlusMsg()
                                        .getLocation();

                            }
                            // Sends the address, latitude and longitude as extras for MapActivity.
                            Intent intent = new Intent(v.getContext(), MapActivity.class);
                            intent.putExtra("address", location.getAddress());
                            intent.putExtra("latitude", location.getLatitude());
                            intent.putExtra("longitude", location.getLongitude());
                            v.getContext()
                                    .startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void setViewData(Context mContext, YKMessage item, int position, int viewType) {
        super.setViewData(mContext, item, position, viewType);
        YKMessageContent content = item.getMessageContent();
        if (content != null) {
            // Same lookup as the click handler, but null-checked. When no location is found, the
            // address and map are cleared.
            YKMessageContent location = null;
            if (content.getType()
                    .equals("location")) {
                location = content;
            } else if (content.getArticle() != null && content.getArticle()
                    .getNewsPlusMsg() != null){
                location = content.getArticle()
                        .getNewsPlusMsg()
                        .getLocation();
            }
            // Content with neither form of location falls to the else branch.
            if (location != null) {
                tvAddress.setText(location.getAddress());
                // Builds the static map URL from the coordinates, zoom level 15 and the pixel size
                // worked out in the constructor.
                Glide.with(ivMap.getContext())
                        .load(Constants.getTxMapUrl(location.getLatitude(),
                                location.getLongitude(),
                                15,
                                width,
                                height))
                        .apply(new RequestOptions().dontAnimate())
                        .into(ivMap);
            } else {
                // Clears both views so a recycled row does not keep an earlier address or map.
                tvAddress.setText(null);
                Glide.with(ivMap.getContext())
                        .clear(ivMap);
            }
        }

    }

}
