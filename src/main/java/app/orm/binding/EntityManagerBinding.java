/*
 * Ensures the calling thread has an EntityManager bound to Spring's transaction synchronization
 * for a given factory, and undoes that binding later. attach only uses the passed EntityManager to
 * find its factory; when nothing is bound yet, it creates and binds a new EntityManager and
 * records ownership. release unbinds and closes only what this instance created, so it must run on
 * the same thread as attach.
 */
package app.orm.binding;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.springframework.orm.jpa.EntityManagerHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class EntityManagerBinding {
	/**
	 * True only when attach created the binding, so release leaves bindings made elsewhere
	 * untouched.
	 */
	private boolean ownsEntityManager = false;
	private EntityManager entityManager = null;

	public static EntityManagerBinding bind(EntityManager entityManager) {
		EntityManagerBinding result = new EntityManagerBinding();
		result.attach(entityManager);
		return result;
	}

	public void release() {
		if (ownsEntityManager) {
			EntityManagerFactory factory = entityManager.getEntityManagerFactory();

			EntityManagerHolder emHolder = (EntityManagerHolder) TransactionSynchronizationManager.unbindResource(factory);
			emHolder.getEntityManager().close();
		}
	}

	public void attach(EntityManager em) {
		entityManager = em;

		EntityManagerFactory factory = entityManager.getEntityManagerFactory();

		if (!TransactionSynchronizationManager.hasResource(factory)) {
			EntityManager nem = factory.createEntityManager();
			EntityManagerHolder emHolder = new EntityManagerHolder(nem);
			TransactionSynchronizationManager.bindResource(factory, emHolder);
			ownsEntityManager = true;
		}
	}

}
