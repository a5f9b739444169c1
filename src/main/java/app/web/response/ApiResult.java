/*
 * Builds the common response envelope returned by the web layer: a state code, an optional message
 * and path, string params and an arbitrary payload, turned into JSON by toJson. Static factories
 * create success results (state "0") or failure results, and the Json variants build a result and
 * serialize it in one call. Some instance methods (withMessage, withPathAndMessage, addParam) also
 * switch a result that is still in the success state to a failure. Call order therefore matters:
 * adding a param after success() makes isSuccess false.
 */
package app.web.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.zy.framework.core.utils.ArrayTool;
import com.zy.framework.core.utils.JsonPathReader;
import com.zy.framework.core.utils.NumberUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 通用的返回结果</p>
 */
public class ApiResult {
    
    /**
     * isSuccess compares state only with this value. Any other code, including custom ones passed
     * to failureWithCode, makes isFailure true.
     */
    public static final String SUCCESS =  "0";
    public static final String FAILURE =  "1";
    
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;
  
    // Bean属性对象: view, json
    private  Integer  intValue = null;
    /**
     * setMessage and withMessage set this to true even for a null message. getFlag reports the
     * stored value only while message is non-empty.
     */
    private  Boolean  flag = null;  
    
    /**
     * Defaults to success, so a result made by the bare constructor counts as successful until
     * something changes state.
     */
    private  String state  = SUCCESS;//默认是0:表示成功
    private  String path  = null;
    private  String message = null;
     
    // 输入出参数: 格式化约定
    private  Map<String, String> params = new HashMap<String, String>(); 
    
    // 数据部分:
    private Object payload = null;
 
    
    // 失败处理: {code: msg}/{state, msg}
    public static ApiResult failure(String message){
        ApiResult result = new  ApiResult();
        result.setState( FAILURE );
        result.setMessage( message );
        return result;
    }
    
    
    /**
     * The code is stored as given. Passing SUCCESS here yields a result for which isSuccess is
     * true.
     */
    public static ApiResult failureWithCode(String code, String message ){
        ApiResult result = new  ApiResult();
        result.setState( code );
        result.setMessage( message );
        return result;
    }
    
    // json 数据, 可以直接bean Data
    public static ApiResult failureWithPayload(String code, String message , Object data ){
        ApiResult result = new  ApiResult();
        result.setState( code );
        // setMessage returns this, so setPayload can be chained onto it. setState returns void and
        // cannot be chained.
        result.setMessage( message ).setPayload( data );
        return result;
    }
    
    //  return :  自动转为json字符串
    public static String  failureJson(String message ){
        return   failure(  message ).toJson();
    }

    public static String  failureJsonWithCode(String code, String message ){
        return   failureWithCode( code,  message ).toJson();
    }
    
    public static String  failureJsonWithPayload(String code, String message, Object data ){
        return   failureWithPayload( code,  message,  data ).toJson();
    }
 
    
    
    // 成功结果
    public static    ApiResult success(){
        // The message stays null here, so getFlag returns false and getMessageText falls back to
        // params, or "" when there are none.
        return  successWith( null );
    }
    
    public static ApiResult successWith( String  message ){
        ApiResult result = new  ApiResult();
        result.setState( SUCCESS );
        result.setMessage( message );//默认是 null
        return result;
    }
    
    // 自动转为json字符串
    public static String successJson(){
        
        return ApiResult.successWith( null ).toJson();
    }
    
    public static String   successJsonWith( String  message ){
        
        return ApiResult.successWith( message ).toJson();
    }
    
    
    // 异常处理: 
    public ApiResult withMessage( String info ){
        // Forces FAILURE whatever the current state is. For example, state "404" becomes "1" here,
        // while withPathAndMessage would keep "404".
        this.message = info;
        this.flag = true;
        this.state = FAILURE;
        return this ;
    }
    
    public ApiResult withPathAndMessage( String path, String info ){
        this.setPath ( path ).setMessage( info );
        
        // Only the default success code is replaced, so a custom failure code set earlier
        // survives.
        if ( SUCCESS.equals( state )) {
            state  = FAILURE;
        }
        
        return this ;
    }
    

    
    public void setState( String state ) {
        this.state = state;
    }
    
    public ApiResult setMessage( String message ) {
        this.message = message;
        // The flag is raised even when message is null or empty, which is why getFlag checks the
        // message first.
        this.flag = true;
        return this;
    }
    
    public void setParams( Map<String, String> params ) {
        this.params = params;
    }
    
    public ApiResult setPath( String path ) {
        this.path = path ;
        return this;
    }
    
    public ApiResult setIntValue( int intValue ) {
        this.intValue = intValue;
        return this;
    }
    
    public ApiResult setFlag( boolean flag ) {
        this.flag = flag;
        return this;
    }
    
    // 结果直接导出json
    public String toJson(){    
        return JsonPathReader.toJson( this );
    }

    
    public ApiResult(){
        super();
    }
    
    // 添加一个结果
    public ApiResult addParam( String  key, String  value){
        // A duplicate key overwrites the earlier value. Example: on success(), addParam("a","x")
        // sets state "1" and message "x", and a later addParam("b","y") keeps message "x".
        params.put( key  , value );
        
        if ( SUCCESS.equals( state )) {
            state  = FAILURE;
        }
        
        // The value becomes the message only when NumberUtils.isNotEmpty rejects the current
        // message, so an existing message is kept.
        if ( ! NumberUtils.isNotEmpty( this.message ) ) {
            this.message = value  ;
        }
        
        return this;
    }
    
    // 初始化添加参数: 错误码加入
    public ApiResult putParam( String  key, String  value){
        // Unlike addParam, this leaves state and message untouched, so the result stays
        // successful.
        params.put( key , value );
        return this;
    }
    
    /**
     * Excluded from fastjson serialization, so no derived success field appears beside state.
     * isFailure is marked the same way.
     */
    @JSONField(serialize = false)
    public boolean isSuccess(){
        return stateEquals(SUCCESS);
    }
    public  Object getPayload() {
        return payload;
    }

    public String getState() {
        return state;
    }
    
    // 返回异常信息/错误码
    public String getMessage() {
        return  message;
    }
    
    
    public Map<String, String> getParams() {
        return params;
    }
    
    // 错误码转为文字串/消息串[message/params.. ]
    public String getMessageText() {
        // Resolution order is message first, then all param values joined by ArrayTool.join, then
        // "". HashMap gives no fixed order for the joined values.
        if ( NumberUtils.isNotEmpty( this.message ) ) {
            return this.message;
        }
        else if ( params.size() >0  ) {
            return   ArrayTool.join(params.values() );
        }
        else {
            return "";
        }
    }
    
    
    public String getPath() {
        return path;
    }
    
    public Integer getIntValue() {
        return intValue;
    }
    
    public Boolean getFlag() {
        // A null or empty message yields false whatever flag holds.
        if (message == null || message.length() < 1) {
            return false;
        }
        return flag;
    }
    
    // 判断params是否有key?
    public boolean containsParam( String key ) {
        return params.containsKey(  key );
    }
    
    // 是否有params?
    public boolean hasParams() {
        return params.size() > 0;
    }
    
    @JSONField(serialize = false)
    public boolean isFailure() {
        return ! stateEquals(SUCCESS);
    }
    
    public boolean stateEquals( String state) {
        // Delegates to NumberUtils.isEqual, with the argument passed first and the stored state
        // second.
        return NumberUtils.isEqual( state,  this.state  );
    }
    
    public ApiResult setPayload( Object payload ) {
        this.payload = payload;
        return this;
    }
    
}
