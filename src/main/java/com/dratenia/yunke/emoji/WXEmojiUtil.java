/*
 * Turns WeChat-style emoji codes such as "/::)" into bracketed text tags such as "[微笑]", and shows
 * bracketed tags inside a Spannable as image spans. Two static lookup tables are filled by the
 * static initializers when the class loads: wxEmojiCodeMap maps a code to a tag, and wxEmojiResMap
 * maps a tag to a mipmap resource id. WXEmojiCodeChange uses only the first table. addWXEmoji
 * finds bracketed tokens with emojiPattern and resolves each one through getImageResFromTag, which
 * reads the second table. Because addWXEmoji only recognizes bracketed tags, raw codes must be
 * converted with WXEmojiCodeChange before the resulting text is wrapped in a Spannable and passed
 * to addWXEmoji.
 */
package com.dratenia.yunke.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;

import com.dratenia.yunke.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微信表情工具类
 */
public class WXEmojiUtil {

    /**
     * 微信表情正则
     */
     private static Pattern emojiPattern = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * code,weiXin表情Code Map
     */
    private static Map<String, String> wxEmojiCodeMap = new HashMap<>();

    static {
        // Every key starts with "/:" and no value contains a slash, so a replacement in
        // WXEmojiCodeChange can never create a new key occurrence. Keys are case-sensitive: "/::D"
        // and "/::d" give different tags. Each value must match a key in wxEmojiResMap exactly,
        // brackets included, or addWXEmoji will find the tag but draw nothing for it.
        wxEmojiCodeMap.put("/::)", "[微笑]");
        wxEmojiCodeMap.put("/::~", "[撇嘴]");
        wxEmojiCodeMap.put("/::B", "[色]");
        wxEmojiCodeMap.put("/::|", "[发呆]");
        wxEmojiCodeMap.put("/:8-)", "[得意]");
        wxEmojiCodeMap.put("/::<", "[流泪]");
        wxEmojiCodeMap.put("/::$", "[害羞]");
        wxEmojiCodeMap.put("/::X", "[闭嘴]");
        wxEmojiCodeMap.put("/::Z", "[睡]");
        wxEmojiCodeMap.put("/::'(", "[大哭]");
        wxEmojiCodeMap.put("/::-|", "[尴尬]");
        wxEmojiCodeMap.put("/::@", "[发怒]");
        wxEmojiCodeMap.put("/::P", "[调皮]");
        wxEmojiCodeMap.put("/::D", "[呲牙]");
        wxEmojiCodeMap.put("/::O", "[惊讶]");
        wxEmojiCodeMap.put("/::(", "[难过]");
        wxEmojiCodeMap.put("/::+", "[酷]");
        wxEmojiCodeMap.put("/:--b", "[囧]");
        wxEmojiCodeMap.put("/::Q", "[抓狂]");
        wxEmojiCodeMap.put("/::T", "[吐]");
        wxEmojiCodeMap.put("/:,@P", "[偷笑]");
        wxEmojiCodeMap.put("/:,@-D", "[愉快]");
        wxEmojiCodeMap.put("/::d", "[白眼]");
        wxEmojiCodeMap.put("/:,@o", "[傲慢]");
        wxEmojiCodeMap.put("/::g", "[饥饿]");
        wxEmojiCodeMap.put("/:|-)", "[困]");
        wxEmojiCodeMap.put("/::!", "[惊恐]");
        wxEmojiCodeMap.put("/::L", "[流汗]");
        wxEmojiCodeMap.put("/::>", "[憨笑]");
        wxEmojiCodeMap.put("/::,@", "[悠闲]");
        wxEmojiCodeMap.put("/:,@f", "[奋斗]");
        wxEmojiCodeMap.put("/::-S", "[咒骂]");
        wxEmojiCodeMap.put("/:?", "[疑问]");
        wxEmojiCodeMap.put("/:,@x", "[嘘]");
        wxEmojiCodeMap.put("/:,@@", "[晕]");
        wxEmojiCodeMap.put("/::8", "[疯了]");
        wxEmojiCodeMap.put("/:,@!", "[衰]");
        wxEmojiCodeMap.put("/:!!!", "[骷髅]");
        wxEmojiCodeMap.put("/:xx", "[敲打]");
        wxEmojiCodeMap.put("/:bye", "[再见]");
        wxEmojiCodeMap.put("/:wipe", "[擦汗]");
        wxEmojiCodeMap.put("/:dig", "[抠鼻]");
        wxEmojiCodeMap.put("/:handclap", "[鼓掌]");
        wxEmojiCodeMap.put("/:&-(", "[糗大了]");
        wxEmojiCodeMap.put("/:B-)", "[坏笑]");
        wxEmojiCodeMap.put("/:<@", "[左哼哼]");
        wxEmojiCodeMap.put("/:@>", "[右哼哼]");
        wxEmojiCodeMap.put("/::-O", "[哈欠]");
        wxEmojiCodeMap.put("/:>-|", "[鄙视]");
        wxEmojiCodeMap.put("/:P-(", "[委屈]");
        wxEmojiCodeMap.put("/::'|", "[快哭了]");
        wxEmojiCodeMap.put("/:X-)", "[阴险]");
        wxEmojiCodeMap.put("/::*", "[亲亲]");
        wxEmojiCodeMap.put("/:@x", "[吓]");
        wxEmojiCodeMap.put("/:8*", "[可怜]");
        wxEmojiCodeMap.put("/:pd", "[菜刀]");
        wxEmojiCodeMap.put("/:<W>", "[西瓜]");
        wxEmojiCodeMap.put("/:beer", "[啤酒]");
        wxEmojiCodeMap.put("/:basketb", "[篮球]");
        wxEmojiCodeMap.put("/:oo", "[乒乓]");
        wxEmojiCodeMap.put("/:coffee", "[咖啡]");
        wxEmojiCodeMap.put("/:eat", "[饭]");
        wxEmojiCodeMap.put("/:pig", "[猪头]");
        wxEmojiCodeMap.put("/:rose", "[玫瑰]");
        wxEmojiCodeMap.put("/:fade", "[凋谢]");
        wxEmojiCodeMap.put("/:showlove", "[嘴唇]");
        wxEmojiCodeMap.put("/:heart", "[爱心]");
        wxEmojiCodeMap.put("/:break", "[心碎]");
        wxEmojiCodeMap.put("/:cake", "[蛋糕]");
        wxEmojiCodeMap.put("/:li", "[闪电]");
        wxEmojiCodeMap.put("/:bome", "[炸弹]");
        wxEmojiCodeMap.put("/:kn", "[刀]");
        wxEmojiCodeMap.put("/:footb", "[足球]");
        wxEmojiCodeMap.put("/:ladybug", "[瓢虫]");
        wxEmojiCodeMap.put("/:shit", "[便便]");
        wxEmojiCodeMap.put("/:moon", "[月亮]");
        wxEmojiCodeMap.put("/:sun", "[太阳]");
        wxEmojiCodeMap.put("/:gift", "[礼物]");
        wxEmojiCodeMap.put("/:hug", "[拥抱]");
        wxEmojiCodeMap.put("/:strong", "[强]");
        wxEmojiCodeMap.put("/:weak", "[弱]");
        wxEmojiCodeMap.put("/:share", "[握手]");
        wxEmojiCodeMap.put("/:v", "[胜利]");
        wxEmojiCodeMap.put("/:@)", "[抱拳]");
        wxEmojiCodeMap.put("/:jj", "[勾引]");
        wxEmojiCodeMap.put("/:@@", "[拳头]");
        wxEmojiCodeMap.put("/:bad", "[差劲]");
        wxEmojiCodeMap.put("/:lvu", "[爱你]");
        wxEmojiCodeMap.put("/:no", "[NO]");
        wxEmojiCodeMap.put("/:ok", "[OK]");
        wxEmojiCodeMap.put("/:love", "[爱情]");
        wxEmojiCodeMap.put("/:<L>", "[飞吻]");
        wxEmojiCodeMap.put("/:jump", "[跳跳]");
        wxEmojiCodeMap.put("/:shake", "[发抖]");
        wxEmojiCodeMap.put("/:<O>", "[怄火]");
        wxEmojiCodeMap.put("/:circle", "[转圈]");
        wxEmojiCodeMap.put("/:kotow", "[磕头]");
        wxEmojiCodeMap.put("/:turn", "[回头]");
        wxEmojiCodeMap.put("/:skip", "[跳绳]");
        wxEmojiCodeMap.put("/:oY", "[投降]");
        wxEmojiCodeMap.put("/:#-0", "[激动]");
        wxEmojiCodeMap.put("/:hiphot", "[乱舞]");
        wxEmojiCodeMap.put("/:kiss", "[献吻]");
        wxEmojiCodeMap.put("/:<&", "[左太极]");
        wxEmojiCodeMap.put("/:&>", "[右太极]");
    }

    /**
     * 路径,weiXin表情本地资源路径Map
     */
    private static Map<String, Integer> wxEmojiResMap = new HashMap<>();

    static {
        // Keys include the surrounding square brackets because addWXEmoji looks them up with the
        // whole regex match, group(0). A tag that is missing here stays as plain text.
        wxEmojiResMap.put("[微笑]", R.mipmap.expression_1);
        wxEmojiResMap.put("[撇嘴]", R.mipmap.expression_2);
        wxEmojiResMap.put("[色]", R.mipmap.expression_3);
        wxEmojiResMap.put("[发呆]", R.mipmap.expression_4);
        wxEmojiResMap.put("[得意]", R.mipmap.expression_5);
        wxEmojiResMap.put("[流泪]", R.mipmap.expression_6);
        wxEmojiResMap.put("[害羞]", R.mipmap.expression_7);
        wxEmojiResMap.put("[闭嘴]", R.mipmap.expression_8);
        wxEmojiResMap.put("[睡]", R.mipmap.expression_9);
        wxEmojiResMap.put("[大哭]", R.mipmap.expression_10);
        wxEmojiResMap.put("[尴尬]", R.mipmap.expression_11);
        wxEmojiResMap.put("[发怒]", R.mipmap.expression_12);
        wxEmojiResMap.put("[调皮]", R.mipmap.expression_13);
        wxEmojiResMap.put("[呲牙]", R.mipmap.expression_14);
        wxEmojiResMap.put("[惊讶]", R.mipmap.expression_15);
        wxEmojiResMap.put("[难过]", R.mipmap.expression_16);
        wxEmojiResMap.put("[酷]", R.mipmap.expression_17);
        // Both "[冷汗]" and the next tag "[囧]" point to expression_18, so they render the same
        // image. Only "[囧]" can come from a code, "/:--b".
        wxEmojiResMap.put("[冷汗]", R.mipmap.expression_18);
        wxEmojiResMap.put("[囧]", R.mipmap.expression_18);
        wxEmojiResMap.put("[抓狂]", R.mipmap.expression_19);
        wxEmojiResMap.put("[吐]", R.mipmap.expression_20);
        wxEmojiResMap.put("[偷笑]", R.mipmap.expression_21);
        wxEmojiResMap.put("[愉快]", R.mipmap.expression_22);
        wxEmojiResMap.put("[白眼]", R.mipmap.expression_23);
        wxEmojiResMap.put("[傲慢]", R.mipmap.expression_24);
        wxEmojiResMap.put("[饥饿]", R.mipmap.expression_25);
        wxEmojiResMap.put("[困]", R.mipmap.expression_26);
        wxEmojiResMap.put("[惊恐]", R.mipmap.expression_27);
        wxEmojiResMap.put("[流汗]", R.mipmap.expression_28);
        wxEmojiResMap.put("[憨笑]", R.mipmap.expression_29);
        wxEmojiResMap.put("[悠闲]", R.mipmap.expression_30);
        wxEmojiResMap.put("[奋斗]", R.mipmap.expression_31);
        wxEmojiResMap.put("[咒骂]", R.mipmap.expression_32);
        wxEmojiResMap.put("[疑问]", R.mipmap.expression_33);
        wxEmojiResMap.put("[嘘]", R.mipmap.expression_34);
        wxEmojiResMap.put("[晕]", R.mipmap.expression_35);
        wxEmojiResMap.put("[疯了]", R.mipmap.expression_36);
        wxEmojiResMap.put("[衰]", R.mipmap.expression_37);
        wxEmojiResMap.put("[骷髅]", R.mipmap.expression_38);
        wxEmojiResMap.put("[敲打]", R.mipmap.expression_39);
        wxEmojiResMap.put("[再见]", R.mipmap.expression_40);
        wxEmojiResMap.put("[擦汗]", R.mipmap.expression_41);
        wxEmojiResMap.put("[抠鼻]", R.mipmap.expression_42);
        wxEmojiResMap.put("[鼓掌]", R.mipmap.expression_43);
        wxEmojiResMap.put("[糗大了]", R.mipmap.expression_44);
        wxEmojiResMap.put("[坏笑]", R.mipmap.expression_45);
        wxEmojiResMap.put("[左哼哼]", R.mipmap.expression_46);
        wxEmojiResMap.put("[右哼哼]", R.mipmap.expression_47);
        wxEmojiResMap.put("[哈欠]", R.mipmap.expression_48);
        wxEmojiResMap.put("[鄙视]", R.mipmap.expression_49);
        wxEmojiResMap.put("[委屈]", R.mipmap.expression_50);
        wxEmojiResMap.put("[快哭了]", R.mipmap.expression_51);
        wxEmojiResMap.put("[阴险]", R.mipmap.expression_52);
        wxEmojiResMap.put("[亲亲]", R.mipmap.expression_53);
        wxEmojiResMap.put("[吓]", R.mipmap.expression_54);
        wxEmojiResMap.put("[可怜]", R.mipmap.expression_55);
        wxEmojiResMap.put("[菜刀]", R.mipmap.expression_56);
        wxEmojiResMap.put("[西瓜]", R.mipmap.expression_57);
        wxEmojiResMap.put("[啤酒]", R.mipmap.expression_58);
        wxEmojiResMap.put("[篮球]", R.mipmap.expression_59);
        wxEmojiResMap.put("[乒乓]", R.mipmap.expression_60);
        wxEmojiResMap.put("[咖啡]", R.mipmap.expression_61);
        wxEmojiResMap.put("[饭]", R.mipmap.expression_62);
        wxEmojiResMap.put("[猪头]", R.mipmap.expression_63);
        wxEmojiResMap.put("[玫瑰]", R.mipmap.expression_64);
        wxEmojiResMap.put("[凋谢]", R.mipmap.expression_65);
        wxEmojiResMap.put("[嘴唇]", R.mipmap.expression_66);
        wxEmojiResMap.put("[爱心]", R.mipmap.expression_67);
        wxEmojiResMap.put("[心碎]", R.mipmap.expression_68);
        wxEmojiResMap.put("[蛋糕]", R.mipmap.expression_69);
        wxEmojiResMap.put("[闪电]", R.mipmap.expression_70);
        wxEmojiResMap.put("[炸弹]", R.mipmap.expression_71);
        wxEmojiResMap.put("[刀]", R.mipmap.expression_72);
        wxEmojiResMap.put("[足球]", R.mipmap.expression_73);
        wxEmojiResMap.put("[瓢虫]", R.mipmap.expression_74);
        wxEmojiResMap.put("[便便]", R.mipmap.expression_75);
        wxEmojiResMap.put("[月亮]", R.mipmap.expression_76);
        wxEmojiResMap.put("[太阳]", R.mipmap.expression_77);
        wxEmojiResMap.put("[礼物]", R.mipmap.expression_78);
        wxEmojiResMap.put("[拥抱]", R.mipmap.expression_79);
        wxEmojiResMap.put("[强]", R.mipmap.expression_80);
        wxEmojiResMap.put("[弱]", R.mipmap.expression_81);
        wxEmojiResMap.put("[握手]", R.mipmap.expression_82);
        wxEmojiResMap.put("[胜利]", R.mipmap.expression_83);
        wxEmojiResMap.put("[抱拳]", R.mipmap.expression_84);
        wxEmojiResMap.put("[勾引]", R.mipmap.expression_85);
        wxEmojiResMap.put("[拳头]", R.mipmap.expression_86);
        wxEmojiResMap.put("[差劲]", R.mipmap.expression_87);
        wxEmojiResMap.put("[爱你]", R.mipmap.expression_88);
        wxEmojiResMap.put("[NO]", R.mipmap.expression_89);
        wxEmojiResMap.put("[OK]", R.mipmap.expression_90);
        wxEmojiResMap.put("[爱情]", R.mipmap.expression_91);
        wxEmojiResMap.put("[飞吻]", R.mipmap.expression_92);
        wxEmojiResMap.put("[跳跳]", R.mipmap.expression_93);
        wxEmojiResMap.put("[发抖]", R.mipmap.expression_94);
        wxEmojiResMap.put("[怄火]", R.mipmap.expression_95);
        wxEmojiResMap.put("[转圈]", R.mipmap.expression_96);
        wxEmojiResMap.put("[磕头]", R.mipmap.expression_97);
        wxEmojiResMap.put("[回头]", R.mipmap.expression_98);
        wxEmojiResMap.put("[跳绳]", R.mipmap.expression_99);
        wxEmojiResMap.put("[投降]", R.mipmap.expression_100);
        wxEmojiResMap.put("[激动]", R.mipmap.expression_101);
        wxEmojiResMap.put("[乱舞]", R.mipmap.expression_102);
        wxEmojiResMap.put("[献吻]", R.mipmap.expression_103);
        wxEmojiResMap.put("[左太极]", R.mipmap.expression_104);
        wxEmojiResMap.put("[右太极]", R.mipmap.expression_105);
        // The tags from here to the end have no code in wxEmojiCodeMap. They are rendered only
        // when the text already contains the bracketed tag itself.
        wxEmojiResMap.put("[奸笑]", R.mipmap.expression_106);
        wxEmojiResMap.put("[嘿哈]", R.mipmap.expression_107);
        wxEmojiResMap.put("[捂脸]", R.mipmap.expression_108);
        wxEmojiResMap.put("[机智]", R.mipmap.expression_109);
        wxEmojiResMap.put("[茶]", R.mipmap.expression_110);
        wxEmojiResMap.put("[红包]", R.mipmap.expression_111);
        wxEmojiResMap.put("[蜡烛]", R.mipmap.expression_112);
        wxEmojiResMap.put("[耶]", R.mipmap.expression_113);
        wxEmojiResMap.put("[皱眉]", R.mipmap.expression_114);
    }

    /**
     * 微信表情Code转成表情文本
     */
    public static String WXEmojiCodeChange(String wxcode) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one is
        // returned unchanged by the final return.
        if (!TextUtils.isEmpty(wxcode)) {
            // A StringBuilder is used so that each match can be replaced in place without creating
            // a new string for every replacement.
            StringBuilder strToChange = new StringBuilder(wxcode);
            // HashMap iteration order is unspecified, so codes are not processed in the order they
            // were put into the map.
            for (Map.Entry<String, String> entry : wxEmojiCodeMap.entrySet()) {
                // After each replacement the search starts again from index 0, not from the old
                // offset. This is needed because replacing a code changes the text length, for
                // example "/:handclap" (10 chars) becomes "[鼓掌]" (4 chars). The loop ends because
                // each pass removes one occurrence and adds no new one. Trace: "hi/::)/::)" finds
                // index 2, gives "hi[微笑]/::)", then finds index 6, gives "hi[微笑][微笑]", then finds
                // -1 and stops.
                int index = strToChange.indexOf(entry.getKey());
                while (index >= 0) {
                    // The replaced range is [index, index + key length), so exactly the code
                    // characters are swapped for the tag.
                    strToChange.replace(index, index + entry.getKey().length(), entry.getValue());
                    index = strToChange.indexOf(entry.getKey());
                }
            }
            return strToChange.toString();
        }
        // Only the null or empty input reaches this line.
        return wxcode;
    }


    /**
     * 根据表情文本获取表情本地资源,没有时返回0
     */
    private static int getImageResFromTag(String imageTag) {
        // The lookup runs twice, once for the null check and once to unbox the value. An unknown
        // tag gives 0, which is never a valid Android resource id, so addWXEmoji treats 0 as "no
        // image".
        return wxEmojiResMap.get(imageTag) == null ? 0 : wxEmojiResMap.get(imageTag);
    }

    /**
     * @param context        span的context
     * @param text           需添加表情的text
     * @param emojiSize      表情大小
     * @param emojiAlignment 表情对齐方式
     * @param textSize       文字大小
     */
    public static void addWXEmoji(Context context, Spannable text, int emojiSize, int emojiAlignment, int
            textSize) {
        // A null or empty Spannable is left untouched. Otherwise the method changes the caller's
        // Spannable in place and returns nothing.
        if (!TextUtils.isEmpty(text)) {
            // The pattern matches '[' followed by one or more characters that are not brackets,
            // then ']'. "[]" does not match, and in "a[[x]" the match is "[x]", because the first
            // '[' cannot be followed by another '['.
            Matcher m = emojiPattern.matcher(text);
            String imageTag;
            // Each find() continues after the end of the previous match, so adjacent tags like
            // "[微笑][色]" are found one by one. A bracketed word with no resource, such as "[abc]",
            // is matched but skipped.
            while (m.find()) {
                imageTag = m.group(0);
                int resId = getImageResFromTag(imageTag);
                if (resId != 0) {
                    // The span covers exactly the tag characters, start to end.
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the tag out of
                    // the span. The size, alignment and text size arguments are passed to
                    // EmojiconSpan unchanged.
                    text.setSpan(new EmojiconSpan(context, resId, emojiSize, emojiAlignment, textSize),
                            m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
