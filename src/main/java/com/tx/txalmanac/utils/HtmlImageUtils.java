/*
 * Splits HTML text into plain-text runs and img tags, pulls image src values out of those tags,
 * and makes random lengths and codes. filterHtmlParts chains the first two steps: splitHtmlImages
 * returns the pieces in document order, each img piece goes through getFirstImageSrc, and a flag
 * picks either the image URLs or the non-image pieces. The random helpers are independent of the
 * HTML methods.
 */
package com.tx.txalmanac.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlImageUtils {
    public static List<String> splitHtmlImages(String content) {
        // 定义HTML标签的正则表达式
        String reg = "<img.*?src=\\\"(.*?)\\\".*?>";
        // 创建img标签的匹配模式
        Pattern p = Pattern.compile(reg);
        // 创建匹配对象
        Matcher m = p.matcher(content);
        // The pattern needs a double-quoted src and a lowercase "<img", and . does not cross line
        // breaks. For example, a<img src="x">b gives [a, <img src="x">, b], and an empty string
        // gives an empty list.
        List<String> ct = new ArrayList<>();
        int start = 0;
        while (m.find()) {
            if (m.start() > start) {// 把开始标签前的非标签内容放入链表
                ct.add(content.substring(start, m.start()));
            }
            // 把属于标签不做修改的把标签放入链表
            ct.add(content.substring(m.start(), m.end()));
            // 记录非标签部分的开始位置
            start = m.end();
        }
        if (start != content.length()) {// 把最后一个尾部非标签内容放入链表
            ct.add(content.substring(start, content.length()));
        }
        return ct;
    }

    public static String getFirstImageSrc(String html) {
        String str = null;
        // Group 2 holds the attributes between the tag name and the closing bracket.
        Pattern pattern = Pattern.compile("<(img|IMG)(.*?)(/>|></img>|>)"); // img
        // 标签的格式
        Matcher matcher = pattern.matcher(html);
        boolean result = matcher.find();
        if (result) {
            // Every tag is scanned and each match overwrites str, so the last tag with a quoted
            // src wins. Null means no such tag.
            while (result) {
                Matcher m = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')")
                        .matcher(matcher.group(2));// 匹配src
                if (m.find()) {
                    str = m.group(3);// 获取src路径
                }
                result = matcher.find();
            }
        }
        return str;
    }

    public static ArrayList<String> filterHtmlParts(String content, boolean img) {
        ArrayList<String> fordwardMessages1 = new ArrayList<>();
        ArrayList<String> fordwardMessages2 = new ArrayList<>();
        List<String> ct = splitHtmlImages(content);
        for (int i = 0; i < ct.size(); i++) {
            String image_item = ct.get(i);
            // A piece is taken as an image only when it contains both "<img" and "src=". Other
            // pieces go to the text list.
            if (image_item.contains("<img") && image_item.contains("src=")) {
                String imgUrl = getFirstImageSrc(image_item);
                // src values containing a semicolon are dropped.
                if (imgUrl != null && !imgUrl.contains(";")) {
                    fordwardMessages1.add(imgUrl);
                }
            } else {
                fordwardMessages2.add(image_item);
            }
        }
        return img ? fordwardMessages1 : fordwardMessages2;
    }

    /**
     * 生成六到十一之间的随机数
     */
    public static int randomLength() {
        int min = 6;
        int max = 12;
        // Math.random() lies in [0, 1), so the cast gives 0 to 5, and adding 6 gives 6 to 11.
        max = (int) (Math.random() * (max - min)) + min;
        return max;
    }

    /**
     * 生成长度为randomlength的随机字符串
     */
    public static String randomCode(Integer randomlength) {
        Random random = new Random();
        String txt = "";

        for (int i = 0; i < randomlength; i++) {
            boolean nextBoolean = random.nextBoolean();
            if (nextBoolean) {
                // 65 plus 0 to 25 gives an uppercase letter from A to Z. Each position is a letter
                // or a digit with equal chance.
                txt += String.valueOf((char) (random.nextInt(26) + 65));
            } else {
                txt += String.valueOf(random.nextInt(10));
            }
        }
        return txt;
    }
}
