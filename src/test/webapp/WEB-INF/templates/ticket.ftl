Ticket for ${passenger}: <#list legs as leg>${leg}<#if leg_has_next> -> </#if></#list>
Route <@callmethod clazz="com.zy.framework.core.utils.NumberUtils" method="substringBeforeLast" p1=code p2="-"/>
