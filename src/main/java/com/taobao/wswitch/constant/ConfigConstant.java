/*
 * Shared constants for the config client: JSON field names found in sync and command replies,
 * cache lifetimes, retry limits, status bit flags, server error codes, a broadcast action and
 * tracking event ids. The status flags 0x01, 0x02 and 0x04 sit on separate bits, so one status int
 * can carry several and each is tested with its own mask. Time values are in milliseconds:
 * 10*60*1000 gives 600000 for the config cache and 7*24*60*60*1000 gives 604800000 for the token.
 * For MAX_LOOP_RETRY_TIME of 2, the detail listener raises its count before comparing, so a count
 * of 0 becomes 1 and retries, while 1 becomes 2 and stops.
 */
package com.taobao.wswitch.constant;

/**
 * 配置文件常量
 * 
 */
public class ConfigConstant {
	
    /**
     * TAG前缀，所有都以此为前缀开始
     */
    public static final String TAG = "ConfigContainer";
    
    /**
     * Separators for joining and splitting keys; XcmdGroupEntity splits its id list on a literal
     * comma that matches COMMA_SEPARATOR.
     */
    public static final String COMMA_SEPARATOR = ",";
    public static final String HYPHENS_SEPARATOR = "-";
    public static final String UNDER_LINE_SEPARATOR = "_";
    public static final String SLASH_SEPARATOR = "/";

    /**
     * 配置Token存储磁盘字段
     */
    public static final String CONFIG_TOKEN_KEY = "token";
    /**
     * Field name paired with CONFIG_TOKEN_KEY in stored token data.
     */
    public static final String CONFIG_DATA_FIELD = "data";
    
    /**
     * token本地cache文件名称
     */
    public static final String CONFIG_TOKEN_FILE = "configcontainer_token";
    
    /**
     * 日常环境CDN地址
     */
    public static final String CDN_URL_DAILY = "http://img%d.daily.taobaocdn.net/tfscom";
    
    /**
     * 线上环境CDN地址
     */
    public static final String CDN_URL = "http://img%d.tbcdn.cn/tfscom/";
    
    /**
     * 无网络请求时，默认配置值
     */
    public static final String DEFAULT_CONFIG_VALUE = "{}";
    
    //分组kv，json数据中，各类型字段
    public static final String CONFIG_KV_VALID_FIELD = "kcfgWithTimerMap";
    /**
     * JSON field names inside a group's content; CONFIG_KV_VALID_FIELD matches the name of
     * ValidConfig's key-to-unit map.
     */
    public static final String CONFIG_EXT_ATTR = "extCfgAttrs";
    
    /**
     * 配置默认缺省字符串
     */
    public static final String DEFAULT_CHARSET = "UTF-8";
    /**
     * ISO-8859-1 maps each byte value 0–255 to exactly one char, so binary data survives a round
     * trip through a String.
     */
    public static final String GZIP_DEFAULT_CHARSET = "ISO-8859-1";

    /**
     * 本次开发名称文件前缀
     */
    public static final String DEFAULT_FOLDER_PREFIX = "wswitch";

    /**
     * 配置3.0文件名称
     */
    public static final String DEFAULT_FOLDER_PREFIX_V3 = "wswitch3";

    /**
     * 本地缓存配置容器初始化后，现的缓存失效时间
     * 十分钟
     */
    public static final Long LOCAL_CONFIG_CACHE_TIME = 10 * 60 * 1000L;
    
    /**
     * token在本地缓存的有效期，一周
     */
    public static final Long LOCAL_TOKEN_CACHE_TIME = 7 * 24 * 60 * 60 * 1000L;
    
    /**
     * 内容大小限制，超过此内容大小的配置统统过滤掉,20K
     */
    public static final int MAX_CONTENT_LENGTH = 20 * 1024;
	
    /**
     * CDN地址，xcommand请求，返回JSON格式中的各字段key
     */
    public static final String GROUP_KEY = "g";
    
    /**
     * Short keys in CDN and command JSON. XCMD_ACTION_UPDATE holds the same string as URI_KEY, so
     * the two can only be told apart by the field they are read from.
     */
    public static final String URI_KEY = "u";
    public static final String VERSION_KEY = "v";
    public static final String XCMD_ACTION_FIELD = "f";
    public static final String XCMD_ACTION_UPDATE = "u";
     
    
    /**
     * Mtop错误码
     */
    //Mtop返回结果异常
    public static final String MTOP_RERR_SEXCEPTION = "MC_BIZ_EXCEPTION";
    //tokenId，mtopId系统尚未注册
    public static final String MTOP_RERR_UNREGISTER = "MC_BIZ_UNREGISTER";
    //在服务器端没有匹配到合适的结果
    public static final String MTOP_RERR_NORESULTS = "MC_BIZ_NORESULTS";
    
    //Mtop返回码
    public static final int MTOP_RES_CODE_100 = 100;
    /**
     * Numeric result codes kept as ints; the string error codes above are instead compared
     * case-insensitively against getRetCode() by the detail listener.
     */
    public static final int MTOP_RES_CODE_200 = 200;
    public static final int MTOP_RES_CODE_400 = 400;
    public static final int MTOP_RES_CODE_401 = 401;
    
    /**
     * 获取请求请求失败后，最大重试数
     */
    public static final int MAX_RETRY_TIME = 1;
    
    /**
     * 获取Mtop请求token又一次失败的情况下，
     * 最大尝试次数，防止出现死循环
     */
    public static final int MAX_LOOP_RETRY_TIME = 2;
    
    /**
     * 状态位0x01：回调
     */
    public static final int SYS_STATUS_CALLBACK = 0x01;
    
    /**
     * 默认HTTP上线成功请求状态码
     */
    public static final int HTTP_200_STATUS = 200;
    
    /**
     * 强制更新类型
     */
    public static final int SYS_STATUS_FORCE_UPDATE = 0x04;
    
    /**
     * 默认加密状态位
     */
    public static final int SYS_STATUS_DEF_ENCRYPTED = 0x02;
    
    /**
     * 在获取token时，MTOP服务器中获取token缓存key
     */
    public static final String MTOP_CONFIG_TOKEN_CACHE_KEY = "l";
    
    /**
     * 在获取token时，MTOP服务器中获取token返回结果key
     */
    public static final String MTOP_CONFIG_TOKEN_KEY = "t";
    
    /**
     * Mtop返回码对应返回的结果集
     */
    public static final String MTOP_RESULT_KEY = "result";
    
    /**
     * 请求时，传过来的分组列表，对应key以g命名，对应value为JSON格式
     * 客户端不需要可自己定义，但一定不能和以上公用冲突
     */
    public static final String GROUP_KEY_CUSTOMIZED = "group_key";
    
    /**
     * 广播消息key，用于通知界面当前广播消息，为配置更新
     */
    public static final String BROADCAST_MSG_NOTIFY = "com.taobao.taobao.config.update.notify";
    
    //TBS打点信息
    public static final String TBS_PAGE = "Page_ConfigCenter";
    /**
     * Tracking ids passed to UserTrackUtil.log. The detail listener logs TBS_EVENTID_FAIL with
     * TBS_ARG1 on a failed reply and TBS_EVENTID_SUCCESS once per parsed group. TBS_AGG1_REFER
     * goes to CdnResourceUtil.syncCdnResource when content is fetched from a refer address.
     */
    public static final int TBS_EVENTID_SUCCESS = 29005;
    public static final int TBS_EVENTID_FAIL = 30001;
    public static final String TBS_ARG1 = "SyncConfigsFromApi";
    public static final String TBS_ARG1_XCMD = "SyncXcommandFromCdn";
    public static final String TBS_AGG1_REFER = "SyncReferFromCdn";
    
}
