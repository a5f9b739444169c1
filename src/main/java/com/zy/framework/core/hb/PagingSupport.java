/*
 * Static paging helpers for Hibernate Criteria and javax.persistence queries. findPage counts and
 * fetches with one Criteria, stripping its projection, result transformer and sort orders for the
 * count and restoring them for the page fetch. findPageByQuery runs separate count and page
 * queries, bound to the same positional values from 1. findTableName and setMapResultsForQuery
 * reach through the JPA objects to the Hibernate session or query underneath, returning null or
 * throwing when Hibernate is not the provider.
 */
package com.zy.framework.core.hb;

import com.zy.framework.core.utils.NumberUtils;
import com.zy.framework.core.utils.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;
import org.hibernate.ejb.HibernateQuery;
import org.hibernate.internal.CriteriaImpl;
import org.hibernate.internal.SessionImpl;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.hibernate.transform.AliasToEntityMapResultTransformer;
import org.hibernate.transform.ResultTransformer;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;

@SuppressWarnings("unchecked")
public class PagingSupport {
    public static Criteria projectRowCount(Criteria criteria) {
        return criteria.setProjection(Projections.rowCount());
    }

    /**
     * Returns the mapped table name of an entity class; the result is null when the EntityManager
     * delegate is not a Hibernate SessionImpl or when the class has no Hibernate mapping.
     */
    public static String findTableName(EntityManager em, Class<?> clazz) {
        Object o = em.getDelegate();
        if (o instanceof SessionImpl) {
            SessionImpl si = (SessionImpl) o;
            SessionFactory sf = si.getSessionFactory();
            AbstractEntityPersister ep = (AbstractEntityPersister) sf.getClassMetadata(clazz);
            return ep != null ? ep.getTableName() : null;
        }
        return null;
    }

    public static <T> Page<T> findPage(Criteria criteria, Pageable pageable) {
        // Projection and result transformer are read reflectively before the count replaces them,
        // so the page fetch can restore them.
        final Projection projection = (Projection) ReflectUtil.invokeMethod(criteria, "getProjection"); // 1 Save
                                                                                                // Projection
        final List<CriteriaImpl.OrderEntry> orderEntries = (List<CriteriaImpl.OrderEntry>) ReflectUtil.getFieldValue(criteria,
            "orderEntries");
        // Sort orders are copied aside and removed from the live list so the count runs without
        // ORDER BY; the same list is refilled before fetching.
        List<CriteriaImpl.OrderEntry> orderEntryList = null;//保存 OrderEntry
        if (orderEntries != null && orderEntries.size() > 0) {
            orderEntryList = new ArrayList<>();
            orderEntryList.addAll(orderEntries);
            orderEntries.clear();//清除 OrderEntry
        }
        final ResultTransformer transformer = (ResultTransformer) ReflectUtil.invokeMethod(criteria, "getResultTransformer");
        // Hibernate's setProjection also switches the result transformer to its projection
        // transformer, which is why the saved transformer is set again after the count.
        criteria.setProjection(Projections.rowCount());// 2 求 Count，并恢复 Projection
        final long totalCount = NumberUtils.toLong(criteria.uniqueResult());
        if (totalCount > 0) {
            if (orderEntryList != null && orderEntryList.size() > 0) {
                orderEntries.addAll(orderEntryList);//恢复 OrderEntry
            }
            criteria.setProjection(projection);
            criteria.setResultTransformer(transformer);
            // With page index 2 and size 10, getOffset is 20, so rows 20 to 29 are fetched while
            // the page reports the full total, such as 35.
            applyCriteriaPaging(criteria, pageable);
            final List<T> list = criteria.list();
            return new PageImpl<>(list, pageable, totalCount);
        }
        return new PageImpl<>(new ArrayList<T>(), pageable, totalCount);
    }

    /**
     * countQuery must return one Number; the same values bind to both queries, whose positional
     * parameters are numbered from 1.
     */
    public static <T> Page<T> findPageByQuery(final Pageable pageable, final Query countQuery, final Query pageQuery,
            Object... values) {
        // count q.
        bindParameters(countQuery, values);
        // getSingleResult throws when the count query returns no row or more than one.
        final int count = ((Number) countQuery.getSingleResult()).intValue();
        if (count > 0) {
            // page q.
            applyQueryPaging(pageQuery, pageable);
            bindParameters(pageQuery, values);
            List<T> list = pageQuery.getResultList();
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
        // A null criteria is returned unchanged; pageable must not be null here.
        if (criteria != null) {
            criteria.setFirstResult(pageable.getOffset());
            criteria.setMaxResults(pageable.getPageSize());
        }
        return criteria;
    }

    /**
     * 绑定位置参数（从 1 开始）
     *
     * @param query  Query
     * @param values Object
     * @return Query instance
     */
    public static Query bindParameters(Query query, Object... values) {
        if (values != null && values.length > 0) {
            // values[0] binds to ?1 and values[1] to ?2, so ("a", 5) sets ?1 to a and ?2 to 5; a
            // null or empty array binds nothing.
            for (int i = 1; i <= values.length; i++) {
                query.setParameter(i, values[i - 1]);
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
    
    public static Query setMapResultsForQuery(Query query){
    	// Only a Hibernate-backed query can take a result transformer, so any other Query is
    	// rejected with a RuntimeException.
    	if (query instanceof HibernateQuery){
    		org.hibernate.Query hq = ((HibernateQuery) query).getHibernateQuery();
    		hq.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
    	}else {
			throw new RuntimeException("not use hibernate jpa delegate");
		}
    	return query;
    }
    
    public static Criteria setMapResultsForCriteria(Criteria criteria){
    	// Calls setResultTransformer reflectively; afterwards each row comes back as a Map keyed
    	// by column alias.
    	ReflectUtil.invokeMethodWithArg(criteria, "setResultTransformer", ResultTransformer.class, AliasToEntityMapResultTransformer.INSTANCE);
    	return criteria;
    }
}
