/*
 * Base class for JPA tests run in the Spring test context from applicationContext.xml with the
 * "test" profile. Before each test it opens an EntityManager from the injected factory and binds
 * it to the current thread, keyed by the factory, so Spring's transactional code for that factory
 * uses it. After each test it unbinds that EntityManager and closes it.
 */
package d.i.a.b.test.support;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.orm.jpa.EntityManagerHolder;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.AbstractJUnit4SpringContextTests;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:applicationContext.xml" })
@ActiveProfiles("test")
public class JpaTest extends AbstractJUnit4SpringContextTests {

	@Autowired
	protected EntityManagerFactory emf;

	@After
	public void unbindEntityManager() {
		EntityManagerHolder holder = (EntityManagerHolder) TransactionSynchronizationManager
				.unbindResource(emf);
		if (holder != null) {
			EntityManagerFactoryUtils.closeEntityManager(holder.getEntityManager());
		}
	}

	public EntityManagerFactory getEntityManagerFactory() {
		return emf;
	}

	@Before
	public void bindEntityManager() {
		// Spring's bindResource throws if a holder is already bound for emf on this thread, so
		// each bind needs the matching unbind in unbindEntityManager.
		EntityManager em = emf.createEntityManager();
		TransactionSynchronizationManager.bindResource(emf, new EntityManagerHolder(em));
	}

	public void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
		this.emf = entityManagerFactory;
	}
}
