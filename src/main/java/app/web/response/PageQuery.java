/*
 * Implements Pageable, carrying a request's 1-based page number, its size and an optional
 * single-property sort. After a query, fromPage copies a Spring Page's totals and content into it.
 * Constructors and setPageNumber raise the page number to at least 1, and getOffset turns it into
 * a zero-based row offset. next, previousOrFirst and first return new PageQuery objects with the
 * same size but no sort and no result data.
 */
package app.web.response;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * <p>
 * Description:分页实体查询
 * </p>
 */
public class PageQuery<T>  implements Pageable {
    private Page<T> page;
    private List<T> content;
    /**
     * 1-based, whereas number holds the zero-based index copied from Spring's Page.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    
    
    private String sortProperty = null;
    private String sortDirection = null;

    private long totalElements = 0; // 总条数
    private int totalPages = 0; // 总页数

    private int number = 0;       //current page
    private int numberOfElements = 0;
    
    /**
     * 分页初始化: 构造
     */
    public PageQuery() {
        // Page 0 is raised to 1, so a new query starts at page 1 with size 20.
        initPaging( 0, 20 );
    }

    private void initPaging( int pageNumber, int pageSize ) {
        this.pageNumber = pageNumber < 1 ? 1 : pageNumber;
        // The size is stored as given here. Only setPageSize replaces negative sizes with 20.
        this.pageSize = pageSize;
    }
    
    public static void main( String[] args ) {
        PageQuery<Object> query = new PageQuery<Object>(  );
        
        System.out.println( query.toString() );
    }
     
    
    public long getTotalElements() {
        return totalElements;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public List<T> getContent() {
        return content;
    }

    public int getOffset() {
        // Example: page 3 with size 20 gives offset 40, and page 1 gives 0.
        int offset =  (pageNumber - 1) * pageSize;
        return offset < 0 ? 0 : offset;
    }
    
    public Page<T> getPage() {
        return page;
    }


    public int getTotalPages() {
        return totalPages;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 按排序字段和方向生成排序, 无排序字段时返回 null.
     */
    public Sort getSort() {
        if ( sortProperty == null || sortProperty.length() < 1 )    return  null;
        // Case-insensitive: "desc" gives DESC. Any other text, or none, gives ascending.
        String direction = ( sortDirection != null && sortDirection.length() > 0 ? sortDirection.toUpperCase() : "ASC" );

        if ( direction.equals( "DESC" ) ) {
            return    new Sort ( new Sort.Order[] { new Sort.Order( Sort.Direction.DESC , sortProperty ) } ) ;
        } else {
            return    new Sort ( new Sort.Order[] { new Sort.Order( Sort.Direction.ASC , sortProperty ) } ) ;
        }
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public String getSortProperty() {
        return sortProperty;
    }

    public int getNumber() {
        return number;
    }
    
   
    
    // 从 Page 中读取分页信息和内容
    public PageQuery<T> fromPage(Page<T> page) {
        this.page = page;

        // 分页信息:
        this.totalElements = page.getTotalElements ();
        this.totalPages = page.getTotalPages ();
        this.number = page.getNumber ();
        // Counts only the rows on the returned page, not the total, which is in totalElements.
        this.numberOfElements = this.page.getContent ().size ();
        
        // 内容
        this.content = page.getContent ();

        return this;
    }


    // 设置分页参数
    public void   setPageNumber(int pageNumber) {
        this.pageNumber =  pageNumber < 1 ? 1 : pageNumber;
    }
    
    public void    setPageSize(int pageSize) {
        // Negative sizes become 20, while zero is kept.
        this.pageSize =   (pageSize < 0 ? 20 : pageSize);
    }
    
    public void   setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public void  setSortProperty(String sortProperty) {
        this.sortProperty = sortProperty;
    }
    
    public PageQuery( int pageNumber ) {
        super();
        initPaging( pageNumber, 20 );
    }

    public PageQuery( int pageNumber , int pageSize) {
        super ();
        initPaging(pageNumber, pageSize);
    }

    public String toString() {
        return null;
    }

    public Pageable next() {
        return new PageQuery<T>( pageNumber + 1, pageSize );
    }

    public Pageable previousOrFirst() {
        // On page 1 this returns first(), which is page 1 again with the same size.
        return hasPrevious() ? new PageQuery<T>( pageNumber - 1, pageSize ) : first();
    }

    public Pageable first() {
        return new PageQuery<T>( 1, pageSize );
    }

    public boolean hasPrevious() {
        return pageNumber > 1;
    }

   
   

   
}
