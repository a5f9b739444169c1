// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): receives keyword completions.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
