package com.zy.framework.core.dao;

import java.io.Serializable;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactoryBean;
import org.springframework.data.repository.core.RepositoryInformation;
import org.springframework.data.repository.core.RepositoryMetadata;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

/**
 * Repository factory bean that can build a custom repository factory.
 * 
 * @param <R>   the type of the repository
 * @param <T>   the type of the entity
 * @param <I>   the type of the id
 */
public class CustomJpaRepositoryFactoryBean<R extends JpaRepository<T, I>, T, I extends Serializable> extends JpaRepositoryFactoryBean<R, T, I> {

	public CustomJpaRepositoryFactoryBean(Class<? extends R> repositoryInterface) {
		super(repositoryInterface);
	}

	/** Creates a custom repository factory for the given entity manager. */
	protected RepositoryFactorySupport createRepositoryFactory(EntityManager entityManager) {
		return new CustomRepositoryFactory<T,I>(entityManager);
	}

	/**
	 * Custom repository factory (based on <code>JpaRepositoryFactory</code>) that creates {@link GenericJpaRepository} instances.
	 */
	private static class CustomRepositoryFactory<T,I extends Serializable> extends JpaRepositoryFactory {

		private EntityManager entityManager;

		/**
		 * Create a new <code>CustomRepositoryFactory</code>.
		 * 
		 * @param entityManager JPA Entity manager.
		 */
		public CustomRepositoryFactory(EntityManager entityManager) {
			super(entityManager);
			this.entityManager = entityManager;
		}

		@SuppressWarnings("rawtypes")
		protected Class<?> getRepositoryBaseClass(RepositoryMetadata metadata) {
			return JpaRepositoryExt.class;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		protected Object getTargetRepository(RepositoryInformation metadata) {
			return new GenericJpaRepository(metadata.getDomainType(), entityManager);
		}
	}
}
