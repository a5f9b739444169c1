/*
 * Empty base class: a JUnit 4 test extending it runs inside a Spring context loaded from
 * applicationContext.xml with the "test" profile, and can use the inherited applicationContext
 * field.
 */
package d.i.a.b.test.support;

import org.junit.runner.RunWith;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.AbstractJUnit4SpringContextTests;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)    // SpringJUnit支持，由此引入Spring-Test框架支持！
@ContextConfiguration(locations = "classpath:applicationContext.xml")    // 指定Spring配置文件
@ActiveProfiles("test")                    // 指定测试环境
public class SpringContextTest  extends AbstractJUnit4SpringContextTests {

    
    
}
