// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): the common part of search results.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, NOT_SUPPORT_BUS, NOT_SUPPORT_BUS_2CITY, ST_EN_TOO_NEAR, KEY_ERROR, NETWORK_ERROR, SEARCH_OPTION_ERROR}

    public ERRORNO error = ERRORNO.NO_ERROR;
}
