/*
 * Static helpers for paging Hibernate Criteria and Hibernate Query results into Spring Data pages.
 * findPage counts and fetches with the same Criteria, so it strips the projection, result
 * transformer and sort orders for the count and puts them back before the fetch. findPageByQuery
 * instead runs a separate count query and page query, both bound to the same positional values
 * from index 0. A zero count returns an empty page without running the page query.
 */
package com.zy.framework.core.hb;

import com.zy.framework.core.utils.NumberUtils;
import com.zy.framework.core.utils.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;
import org.hibernate.ejb.HibernateQuery;
import org.hibernate.internal.CriteriaImpl;
import org.hibernate.transform.AliasToEntityMapResultTransformer;
import org.hibernate.transform.ResultTransformer;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;

/**
 * 分页查询帮助类。
 */
@SuppressWarnings("unchecked")
public class LegacyPagingSupport {
    /**
     * 在给定的 {@link Criteria} 上添加 ROWCOUNT Projection。
     *
     * @param criteria {@link Criteria}
     * @return {@link Criteria}
     */
    public static Criteria projectRowCount(Criteria criteria) {
        return criteria.setProjection(Projections.rowCount());
    }

    /**
     * 分页查询。
     *
     * @param criteria 符合 Criteria
     * @param pageable 分页信息
     * @param <T>      返回类型
     * @return Page
     */
    public static <T> Page<T> findPage(Criteria criteria, Pageable pageable) {
        // Projection and result transformer are read reflectively before the count replaces them,
        // because both are restored for the page fetch.
        final Projection projection = (Projection) ReflectUtil.invokeMethod(criteria, "getProjection"); // 1 Save
                                                                                                // Projection
        final List<CriteriaImpl.OrderEntry> orderEntries = (List<CriteriaImpl.OrderEntry>) ReflectUtil.getFieldValue(criteria,
            "orderEntries");
        // Sort orders are copied aside and removed from the live list so the count runs without
        // ORDER BY; that same list object is refilled later.
        List<CriteriaImpl.OrderEntry> orderEntryList = null;//保存 OrderEntry
        if (orderEntries != null && orderEntries.size() > 0) {
            orderEntryList = new ArrayList<>();
            orderEntryList.addAll(orderEntries);
            orderEntries.clear();//清除 OrderEntry
        }
        final ResultTransformer resultTransformer = (ResultTransformer) ReflectUtil.invokeMethod(criteria, "getResultTransformer");
        // Hibernate's setProjection also switches the result transformer to its projection
        // transformer, which is why the saved transformer is set again after the count.
        criteria.setProjection(Projections.rowCount());// 2 求 Count，并恢复 Projection
        final long totalCount = NumberUtils.toLong(criteria.uniqueResult());
        if (totalCount > 0) {
            if (orderEntryList != null && orderEntryList.size() > 0) {
                orderEntries.addAll(orderEntryList);//恢复 OrderEntry
            }
            criteria.setProjection(projection);
            criteria.setResultTransformer(resultTransformer);
            // With page index 2 and size 10, getOffset is 20, so rows 20 to 29 are fetched while
            // the page carries the full total, such as 35.
            applyCriteriaPaging(criteria, pageable);
            final List<T> list = criteria.list();
            return new PageImpl<>(list, pageable, totalCount);
        }
        return new PageImpl<>(new ArrayList<T>(), pageable, totalCount);
    }

    /**
     * countQuery must return a single Number; both queries receive the same values, so their
     * positional parameters must match.
     */
    public static <T> Page<T> findPageByQuery(final Pageable pageable, final Query countQuery, final Query pageQuery,
            Object... values) {
        // count q.
        bindParameters(countQuery, values);
        // The count is narrowed to int before it becomes the page total.
        final int count = ((Number) countQuery.uniqueResult()).intValue();
        if (count > 0) {
            // page q.
            applyQueryPaging(pageQuery, pageable);
            bindParameters(pageQuery, values);
            List<T> list = pageQuery.list();
            return new PageImpl<>(list, pageable, count);
        }
        return new PageImpl<>(new ArrayList<T>(), pageable, 0);
    }

    /**
     * 在给定的 Criteria 上设置分页参数。
     *
     * @param criteria criteria
     * @param pageable 分页信息
     * @return Criteria
     */
    public static Criteria applyCriteriaPaging(Criteria criteria, Pageable pageable) {
        // A null criteria is returned as is; pageable itself must not be null here.
        if (criteria != null) {
            criteria.setFirstResult(pageable.getOffset());
            criteria.setMaxResults(pageable.getPageSize());
        }
        return criteria;
    }

    /**
     * 绑定位置参数（从 0 开始）
     *
     * @param query  Query
     * @param values Object
     * @return Query instance
     */
    public static Query bindParameters(Query query, Object... values) {
        // Parameter i of the query gets values[i], so the first value binds to position 0; a null
        // or empty array binds nothing.
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                query.setParameter(i, values[i]);
            }
        }
        return query;
    }

    public static Query applyQueryPaging(Query query, Pageable pageable) {
        // A null pageable leaves the query unpaged, so every row is returned.
        if (pageable != null) {
            query.setFirstResult(pageable.getOffset());
            query.setMaxResults(pageable.getPageSize());
        }
        return query;
    }

    /*
     * return map object.
     */
    public static Criteria setMapResultsForCriteria(Criteria criteria){
    	// Calls setResultTransformer reflectively; afterwards each row comes back as a Map keyed
    	// by column alias.
    	ReflectUtil.invokeMethodWithArg(criteria, "setResultTransformer", ResultTransformer.class, AliasToEntityMapResultTransformer.INSTANCE);
    	return criteria;
    }
    
    /**
     * The query is switched to alias-keyed map rows; a HibernateQuery has its delegate switched.
     */
    public static Query setMapResultsForQuery(Query query){
    	if (query instanceof HibernateQuery){
    		Query hq = ((HibernateQuery) query).getHibernateQuery();
    		hq.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
    	}else {
			query.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
		}
    	return query;
    }
}
