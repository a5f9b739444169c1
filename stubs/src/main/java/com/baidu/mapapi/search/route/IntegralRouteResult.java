// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a route result of a kind this app never asks for.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IntegralRouteResult extends SearchResult {
}
