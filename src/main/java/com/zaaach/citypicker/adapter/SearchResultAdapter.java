/*
 * Shows search results as rows whose name has the part matching the typed keyword colored,
 * choosing how to find that part from each item's pinyinType: a literal match in the name, a match
 * in the abbreviation mapped onto the name, or a syllable range from findMatchRange. updateData
 * supplies results and keyword, which the highlighting reads. Tapping a row, or an entry in its
 * nested list of ext items, sends the chosen place as a CityOrStation broadcast under the package
 * name plus ".resultCityList".
 */
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaaach.citypicker.R;
import com.zaaach.citypicker.model.CityOrStation;
import com.zaaach.citypicker.model.ExtBean;
import com.zaaach.citypicker.model.ItemsBean;
import com.zaaach.citypicker.view.NoScrollListview;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends BaseAdapter {
    private List<ItemsBean> cities;
    private Context context;
    private String keyword;

    public SearchResultAdapter(Context mContext, List<ItemsBean> mCities) {
        this.cities = mCities;
        this.context = mContext;
    }

    /**
     * If the adapter was built with null it adopts the given list object; otherwise it empties and
     * refills its own list, keeping the same list object. The keyword must not be null; it is
     * lowercased because all later matching is case-sensitive.
     */
    public void updateData(List<ItemsBean> list, String keyword) {
        if (cities == null) {
            cities = list;
        } else {
            cities.clear();
            cities.addAll(list);
        }
        this.keyword = keyword.toLowerCase();
        notifyDataSetChanged();
    }


    @Override
    public ItemsBean getItem(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.cp_item_search_listview, parent, false);
            holder = new SearchViewHolder();
            holder.container = convertView.findViewById(R.id.ll_item_result_listview);
            holder.tag = convertView.findViewById(R.id.tv_label);
            holder.name = convertView.findViewById(R.id.tv_item_result_listview_name);
            holder.belong = convertView.findViewById(R.id.tv_item_result_listview_belong);
            holder.resultList = convertView.findViewById(R.id.lv_search);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }

        // A null or empty tag hides the label so a recycled row does not show a previous item's
        // tag.
        if (cities.get(position).getTag() == null || cities.get(position).getTag().equals("")) {
            holder.tag.setVisibility(View.GONE);
        } else {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(cities.get(position).getTag());
        }

        // When type is 1, the stationLabel text from the ConfigInfo_new preferences, empty by
        // default, is appended after the name, so highlight offsets computed from the start still
        // fall on the name.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("ConfigInfo_new", Context.MODE_PRIVATE);
        // For pinyinType 0 or 1 the keyword is matched literally in the shown text.
        if (cities.get(position).getPinyinType() == 0 || cities.get(position).getPinyinType() == 1) {
            holder.name.setText(highlightText(
                    cities.get(position).getName() + (cities.get(position).getType() == 1 ? sharedPreferences.getString("stationLabel", "") : "")
                    , keyword));
        } else if (cities.get(position).getPinyinType() == 3) {

            // For pinyinType 3 the keyword is searched in the abbreviation and the same offsets
            // are colored in the name: abbreviation "abc" with keyword "bc" colors name characters
            // 1 to 3.
            holder.name.setText(highlightPinyin(
                    cities.get(position).getName() + (cities.get(position).getType() == 1 ? sharedPreferences.getString("stationLabel", "") : "")
                    , cities.get(position).getAbbr(), keyword));
        } else if (cities.get(position).getPinyinType() == 2) {
            // For pinyinType 2 the syllable indices from findMatchRange are used directly as
            // character offsets in the name, so syllable i maps to name character i.
            int[] range = findMatchRange(cities.get(position).getPinyin().replace(",", ""), keyword, cities.get(position).getPinyin().split(","), cities.get(position).getAbbr());
            SpannableString s = new SpannableString(cities.get(position).getName() + (cities.get(position).getType() == 1 ? sharedPreferences.getString("stationLabel", "") : "")
                    );
            ForegroundColorSpan blueSpanTags = new ForegroundColorSpan(Color.parseColor("#23ac38"));
            s.setSpan(blueSpanTags, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(s);
        }

        String ad = cities.get(position).getAd();
        // Clearing the text on an empty ad keeps a recycled row from showing the previous item's
        // ad.
        if (!TextUtils.isEmpty(ad)) {
            holder.belong.setText(ad);
        } else {
            holder.belong.setText("");
        }

        // The listener is replaced on each bind so it captures the current position, not the one
        // the recycled row was built for.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ItemsBean city = cities.get(position);
                CityOrStation cityOrStation = new CityOrStation(city.getId(), city.getName(),
                        city.getType() + "", city.getCode());

                Intent intent = new Intent();
                intent.setAction(context.getPackageName() + ".resultCityList");
                intent.putExtra("cityOrStation", cityOrStation);
                context.sendBroadcast(intent);
            }
        });

        // Ext entries get a nested adapter carrying the same keyword and the parent's pinyinType;
        // without ext entries the nested list is hidden so a recycled row shows no stale children.
        if (cities.get(position).getExt() != null && cities.get(position).getExt().size() > 0) {
            holder.resultList.setVisibility(View.VISIBLE);
            SearchResultAdapter2 adapter2 = new SearchResultAdapter2(context, cities.get(position).getExt(), keyword, cities.get(position).getPinyinType());
            holder.resultList.setAdapter(adapter2);
            holder.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {

                    ExtBean city = cities.get(position).getExt().get(p);
                    CityOrStation cityOrStation = new CityOrStation(city.getId(), city.getName(),
                            city.getType() + "", city.getCode());
                    Intent intent = new Intent();
                    intent.setAction(context.getPackageName() + ".resultCityList");
                    intent.putExtra("cityOrStation", cityOrStation);
                    context.sendBroadcast(intent);

                }
            });

        } else {
            holder.resultList.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Pattern.quote makes regex characters in the keyword literal; every non-overlapping
     * occurrence gets its own span, so "abab" with keyword "ab" is colored at 0 to 2 and 2 to 4.
     */
    public SpannableString highlightText(String cityName, String keyword) {
        SpannableString s = new SpannableString(cityName);//取出自己的串
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(s);
        while (m.find()) {//利用while可以获取此段的代码在哪个位置(start)哪个位置(end),长度是多少（整个关键字的长度）
            int start = m.start();
            int end = m.end();
            ForegroundColorSpan blueSpanTags = new ForegroundColorSpan(Color.parseColor("#23ac38"));
            s.setSpan(blueSpanTags, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置该段代码
        }
        return s;
    }

    /**
     * Same loop as highlightText, but it matches in the second argument and colors the first, so
     * each match offset must also lie inside the name or setSpan throws IndexOutOfBoundsException.
     */
    public SpannableString highlightPinyin(String cityName, String pingyin, String keyword) {
        SpannableString s = new SpannableString(cityName);//取出自己的串
        SpannableString s2 = new SpannableString(pingyin);//取出自己的串
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(s2);
        while (m.find()) {//利用while可以获取此段的代码在哪个位置(start)哪个位置(end),长度是多少（整个关键字的长度）
            int start = m.start();
            int end = m.end();
            ForegroundColorSpan blueSpanTags = new ForegroundColorSpan(Color.parseColor("#23ac38"));
            s.setSpan(blueSpanTags, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置该段代码
        }
        return s;
    }

    public static class SearchViewHolder {
        TextView tag;
        TextView name;
        TextView belong;
        NoScrollListview resultList;
        LinearLayout container;
    }

    /**
     * Returns start and end syllable indices, end exclusive, for where the keyword matches, trying
     * full spellings first and abbreviation mixes second; if neither phase matches the array stays
     * [0, 0].
     */
    private int[] findMatchRange(String str, String sear, String[] strArray, String strAbb) {
        int[] range = new int[2];
        int start = 0;
        int end = str.length();
        // 全拼匹配
        for (int i = 0; i < strArray.length; i++) {
            StringBuilder strBui = new StringBuilder();
            for (int j = i; j < strArray.length; j++) {
                strBui.append(strArray[j]);
            }
            boolean sta = strBui.toString().startsWith(sear);

            // Syllable lengths from i are summed until they cover the keyword, then end becomes
            // that syllable's index plus one. With syllables bei, jing and keyword beij, i=0
            // passes, sums 3 then 7 reach 4 at j=1, giving [0, 2]; keyword jin fails at i=0 and
            // gives [1, 2] at i=1.
            if (sta) {
                start = i;
                end = 0;
                for (int j = i; j < strArray.length; j++) {
                    end = end + strArray[j].length();
                    if (end >= sear.length()) {
                        end = j + 1;
                        range[0] = start;
                        range[1] = end;
                        return range;
                    }
                }
            }
        }
        // 简拼匹配
        if (strArray.length > 2) {
            // Runs only for more than two syllables. For each i, three shapes are compared for
            // exact equality, each grown one abbreviation letter at a time: syllable i then
            // letters from i+1; syllables 0 to i then letters from i+1; syllables i to j then
            // letters from j+1. A hit ends just after the last letter used.
            for (int i = 0; i < strArray.length; i++) {
                StringBuilder strBui = new StringBuilder();
                // With syllables xi, an, shi, abbreviation xas and keyword xias, i=0 builds xia
                // then xias, which equals the keyword and gives [0, 3].
                strBui.append(strArray[i]);
                if (i < strArray.length - 2) {
                    for (int j = i + 1; j < strAbb.length(); j++) {
                        strBui.append(strAbb.charAt(j));
                        boolean sta = strBui.toString().equals(sear);
                        if (sta) {
                            start = i;
                            end = j + 1;
                            range[0] = start;
                            range[1] = end;
                            return range;
                        }
                    }
                }
                // Same growth, but starting from every syllable up to i spelled out; the range
                // still starts at i.
                strBui = new StringBuilder();
                for (int j = 0; j <= i; j++) {
                    strBui.append(strArray[j]);
                }

                if (i < strArray.length - 2) {
                    for (int j = i + 1; j < strAbb.length(); j++) {
                        strBui.append(strAbb.charAt(j));
                        boolean sta = strBui.toString().equals(sear);
                        if (sta) {
                            start = i;
                            end = j + 1;
                            range[0] = start;
                            range[1] = end;
                            return range;
                        }
                    }
                }
                // Both abbreviation checks need i below length minus 2, so once i reaches that
                // point the loop stops.
                if (i >= strArray.length - 2) {
                    break;
                }
                strBui = new StringBuilder();
                strBui.append(strArray[i]);
                for (int j = i + 1; j < strArray.length; j++) {
                    strBui.append(strArray[j]);

                    // A copy is grown so strBui keeps only whole syllables for the next j.
                    StringBuilder strBuiCopy = new StringBuilder(strBui.toString());

                    if (i < strArray.length - 2) {
                        for (int k = j + 1; k < strAbb.length(); k++) {
                            strBuiCopy.append(strAbb.charAt(k));
                            boolean sta = strBuiCopy.toString().equals(sear);
                            if (sta) {
                                start = i;
                                end = k + 1;
                                range[0] = start;
                                range[1] = end;
                                return range;
                            }
                        }
                    }
                }
            }
        }
        return range;

    }
}
