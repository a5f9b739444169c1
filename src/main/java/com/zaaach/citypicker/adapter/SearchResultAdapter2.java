/*
 * Feeds a ListView with ExtBean search results and highlights the part of each name that matches
 * the lowercased keyword. The pinyinType given at construction picks one strategy for every row: a
 * literal match in the name, a match in the abbreviation string mapped onto name offsets, or a
 * syllable-by-syllable match against the comma-separated pinyin through findMatchRange. getView
 * inflates a row or reuses one through ViewHolder, then fills the tag, name and ad texts.
 */
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaaach.citypicker.R;
import com.zaaach.citypicker.model.ExtBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索结果适配器
 */
public class SearchResultAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount reports 0 and getItem returns null.
     */
    private List<ExtBean> cities;
    /**
     * Stored lowercased and used unchanged by every highlighting path.
     */
    private String keyword;
    /**
     * Chooses the path in getView: 0 or 1 for a literal name match, 2 for syllable matching, 3 for
     * an abbreviation match; any other value sets no name text.
     */
    private int pinyinType;

    public SearchResultAdapter2(Context mContext, List<ExtBean> mCities, String keyword, int pinyinType) {
        this.cities = mCities;
        this.context = mContext;
        // keyword must be non-null, because it is lowercased here.
        this.keyword = keyword.toLowerCase();
        this.pinyinType = pinyinType;
    }

    /**
     * Returns a half-open [start, end) range of syllable indices that covers searPinyin, or {0, 0}
     * when nothing matches. It first tries a run of full syllables, then, for names of three or
     * more syllables, full syllables followed by abbreviation letters. getView uses these indices
     * directly as character offsets into the name, one character per syllable.
     */
    private int[] findMatchRange(String placePinyinString,String searPinyin,String[] pinyinlist,String abbr){
        int[] result = new int[2];
        /*
         * ========== 从头到尾匹配一下是否有连续的 ==========
         */
        for (int i = 0;i < pinyinlist.length;i++){
            StringBuilder sb = new StringBuilder();
            for (int j = i; j < pinyinlist.length; j++) {
                sb.append(pinyinlist[j]);
            }
            // Example: syllables bei,jing,nan with keyword jingn. At i = 1 the tail jingnan starts
            // with it; the lengths add up to 4 and then 7, reaching 5 at j = 2, so the range is
            // [1, 3].
            if (sb.toString().startsWith(searPinyin)){
                result[0] = i;
                int len = 0;
                for (int j = i; j < pinyinlist.length; j++) {
                    len += pinyinlist[j].length();
                    if (len >= searPinyin.length()){
                        result[1] = (j + 1);
                        return result;
                    }
                }
            }
        }

        // Reached only when no run of full syllables matched.
        if (pinyinlist.length > 2) {
            /*
             * ========== 尝试匹配一下多个字的所有的缩写组合 ==========
             */
            for (int i = 0;i < pinyinlist.length;i++){
                // Step 1: syllable i in full, then abbr letters from index i + 1 onward. The range
                // ends one past that index.
                StringBuilder sb = new StringBuilder();
                sb.append(pinyinlist[i]);
                // Only starts up to length - 3 are tried, so at least two syllables follow i.
                if (i >= pinyinlist.length - 2){
                    /*
                     * 扫描完后面一个字后就退出循环
                     */
                    break;
                }

                /*
                 * 1. 最前面的尝试
                 */
                for (int j = i + 1; j < abbr.length(); j++) {
                    sb.append(abbr.charAt(j));
                    // Example: syllables bei,jing,nan,zhan with abbr bjnz and keyword beijn. At i
                    // = 0 the string grows from bei to beij to beijn, matching at j = 2 for range
                    // [0, 3].
                    if (sb.toString().equals(searPinyin)){
                        result[0] = i;
                        result[1] = (j + 1);
                        return result;
                    }
                }

                /*
                 * 尝试扫描后半段拼音缩写
                 */
                sb = new StringBuilder();
                // Joins the full syllables 0 through i before the abbreviation letters, while the
                // reported start is still i.
                for (int j = 0; j <= i; j++) {
                    sb.append(pinyinlist[j]);
                }
                if (i < (pinyinlist.length - 2)){
                    for (int j = (i + 1); j < abbr.length(); j++) {
                        sb.append(abbr.charAt(j));
                        if (sb.toString().equals(searPinyin)) {
                            result[0] = i;
                            result[1] = (j + 1);
                            return result;
                        }
                    }
                }

                /*
                 * 2. 中间的尝试
                 */
                sb = new StringBuilder();
                sb.append(pinyinlist[i]);
                // Joins full syllables i through j, then abbreviation letters from j + 1. For
                // example, keyword beijingnz on the same name matches at i = 0, j = 1, k = 3,
                // giving range [0, 4].
                for (int j = (i + 1); j < pinyinlist.length; j++) {
                    sb.append(pinyinlist[j]);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(sb.toString());
                    if (i >= pinyinlist.length - 2){
                        continue;
                    }

                    for (int k = j + 1; k < abbr.length(); k++) {
                        sb2.append(abbr.charAt(k));
                        if (sb2.toString().equals(searPinyin)){
                            result[0] = i;
                            result[1] = (k + 1);
                            return result;
                        }
                    }

                }
            }
        }
        return result;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ExtBean getItem(int position) {
        // Index must be within range when cities is non-null.
        return cities == null ? null : cities.get(position);
    }

    /**
     * 高亮显示(拼音全拼或首字母缩写高亮显示)
     * @param name    要搜索的字符串
     * @param pingyin    全拼或首字母缩写
     * @param keyword 需要高亮显示的搜索关键字
     */
    public SpannableString highlightPinyinMatch(String name,String pingyin, String keyword){
        SpannableString nameStr = new SpannableString(name);
        SpannableString pinyinStr = new SpannableString(pingyin);
        // Offsets found in pingyin are applied unchanged to name, so letter k of the abbreviation
        // maps to character k of the name. For example, abbr bjn with keyword jn colours name
        // characters [1, 3). Pattern.quote makes the keyword literal.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(pinyinStr);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            nameStr.setSpan(new ForegroundColorSpan(Color.parseColor("#23ac38")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return nameStr;
    }

    /**
     * 高亮显示(中文全拼或中文首字缩写高亮显示)
     * @param resource    要搜索的字符串
     * @param keyword 需要高亮显示的搜索关键字
     */
    public SpannableString highlightTextMatch(String resource, String keyword){
        SpannableString nameStr = new SpannableString(resource);
        // Each literal, case-sensitive occurrence of keyword in resource gets its own span.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(nameStr);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            nameStr.setSpan(new ForegroundColorSpan(Color.parseColor("#23ac38")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return nameStr;
    }


    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate the layout and look up their three views once; recycled rows take the
        // cached holder from the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cp_item_search_result_listview, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_item_result_listview_name);
            holder.belongView = convertView.findViewById(R.id.tv_item_result_listview_belong);
            holder.tagView = convertView.findViewById(R.id.tv_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Shown only when non-null and non-empty, and hidden otherwise so that a recycled row
        // drops an earlier tag.
        if (cities.get(position).getTag() != null && !cities.get(position).getTag().equals("")){
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(cities.get(position).getTag());
        }else {
            holder.tagView.setVisibility(View.GONE);
        }

        // The station label comes from this preference file and defaults to empty. It is appended
        // after the name, so highlight offsets stay within the name part.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConfigInfo_new",Context.MODE_PRIVATE);
        // 类型 1 为车站，名称后追加车站标签
        if (pinyinType == 0 || pinyinType == 1){
            holder.nameView.setText(highlightTextMatch(cities.get(position).getName() + (cities.get(position).getType() == 1 ? sharedPreferences.getString("stationLabel","") : ""),keyword));
        }else if (pinyinType == 3){
            holder.nameView.setText(highlightPinyinMatch(cities.get(position).getName() + (cities.get(position).getType() == 1 ? sharedPreferences.getString("stationLabel","") : ""),cities.get(position).getAbbr(),keyword));
        }else if (pinyinType == 2){
            // Splitting the comma-separated pinyin gives the syllable list that findMatchRange
            // indexes.
            int[] range = findMatchRange(cities.get(position).getPinyin().replace(",",""),keyword,cities.get(position).getPinyin().split(","),cities.get(position).getAbbr());

            SpannableString spannableStr = new SpannableString(cities.get(position).getName() + (cities.get(position).getType() == 1 ? sharedPreferences.getString("stationLabel","") : ""));
            // Indices from findMatchRange are used as character offsets of the name.
            spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#23ac38")), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.nameView.setText(spannableStr);
        }
        String belongString = cities.get(position).getAd();
        // A null or empty ad clears the text so that a recycled row shows nothing stale.
        if (!TextUtils.isEmpty(belongString)) {
            holder.belongView.setText(belongString);
        } else {
            holder.belongView.setText("");
        }
        return convertView;
    }

    /**
     * Stored as the row's tag so that reused rows skip findViewById.
     */
    public static class ViewHolder {
        TextView nameView;
        TextView belongView;
        TextView tagView;
    }

}
