/*
 * Serves per-user SQLite databases through an Android ContentProvider, covering messages,
 * conversations, users, groups, cloud message timelines, positions and accounts. Each request URI
 * is matched by URI_MATCHER to a table code, and its last path segment picks the database file
 * through getDbHelper, which caches one DbHelper per name. Each public entry point (query, insert,
 * bulkInsert, delete, update) hands off to a private worker. Outside IMChannel.DEBUG, a failure
 * there becomes a null or zero result instead of an exception. DbHelper builds the schema on first
 * open. On a version change it adds any column that is listed in the CREATE strings but missing
 * from the live table.
 */
package com.taobao.apad.wangxin.api.provider;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.AccountContract;
import unnamed.CloudContract;
import unnamed.ConversationContract;
import unnamed.WxMessageContract;
import unnamed.WxProviderContract;
import unnamed.Logger3;

/**
 * No database is opened when the provider is created. Each helper is made lazily by the first
 * request that names its database, and shutdown closes all of them.
 */
public class WXProvider extends ContentProvider{
    private static final String TAG = WXProvider.class.getSimpleName();
    /**
     * Match codes returned by URI_MATCHER. A plain code addresses a whole table and its _X partner
     * addresses one row by numeric _id. CLOUDMSGTIMELINE has no row form, so a row URI for that
     * table matches nothing and is rejected.
     */
    private static final int MESSAGE = 1;
    private static final int MESSAGE_X = 2;
    private static final int CONVERSATION = 3;
    private static final int CONVERSATION_X = 4;
    private static final int USER = 5;
    private static final int USER_X = 6;
    private static final int WWGROUP = 7;
    private static final int WWGROUP_X = 8;
    private static final int ACCOUNTS = 9;
    private static final int ACCOUNTS_X = 10;
    private static final int CLOUDMSGTIMELINE = 11;
    private static final int POSITION = 12;
    private static final int POSITION_X = 13;

    /**
     * Table names used in queries, inserts and the ALTER TABLE statements built during upgrade, so
     * each must equal the name inside its CREATE string.
     */
    private static final String MESSAGE_TABLE = "message";
    private static final String CONVERSATION_TABLE = "conversation";
    private static final String USER_TABLE = "user";
    private static final String WWGROUP_TABLE = "wwGroup";
    private static final String ACCOUNTS_TABLE = "accounts";
    private static final String CLOUDMSGTIMELINE_TABLE = "cloudMsgTimeLine";
    private static final String POSITION_TABLE = "position";

    /**
     * findMissingColumns parses these CREATE strings during upgrade. Column definitions must stay
     * comma-separated with the column name first, and nothing but the table header may come before
     * the first "(". userId is unique, so a plain insert of an existing user fails and returns
     * null, while a replace insert swaps in a new row.
     */
    private static final String CREATE_USER_SQL = "create table if not exists user (_id integer primary key autoincrement,userId text not null unique,nickName text,headPath text,selfDesc text,fullName text,shortName text,hadHead integer,sex integer,type integer,userIdentity integer,ext text,shopName text,groupId long,wxflag integer default 0,lastUpdateProfile long default 0,pcwwProfileName text,isAliEmployee text);";
    /**
     * unReadCount is NOT NULL. An insert without it fails with a constraint error, which insertRow
     * swallows and reports as a null URI.
     */
    private static final String CREATE_CONVERSATION_SQL = "create table if not exists conversation (_id integer primary key autoincrement,conversationId text not null unique,conversationName text,content text,userIds text,memberTime long,messageTime long,timestamp long,unReadSenders text,extendData text,readTimestamp long,unReadCount integer not null,extendInt1 integer,pubUnReadCount integer,type integer,top long default 0);";
    /**
     * A message is unique by the triple (messageId, sendId, conversationId). The CONSTRAINT clause
     * must stay after every column, because findMissingColumns stops reading at it.
     */
    private static final String CREATE_MESSAGE_SQL = "create table if not exists message (_id integer primary key autoincrement,messageId long not null,conversationId text not null,sendId text,content text,duration integer,mimeType integer,mediamimetype text,mediaSize integer,imagePreUrl text,hasRead integer,hasSend integer,hasDownLoad integer,time long,imageWidth integer,imageHeight integer,intData1 integer,stringData1 text,stringData2 text,stringData3 text,isCloudMsg integer,msgFrom text,CONSTRAINT uq UNIQUE (messageId,sendId,conversationId));";
    private static final String CREATE_WWGROUP_SQL = "create table if not exists wwGroup (_id integer primary key autoincrement,groupId long, groupName text, parentId long );";
    /**
     * Only one timeline row may exist per conversationid.
     */
    private static final String CREATE_CLOUDMSGTIMELINE_SQL = "create table if not exists cloudMsgTimeLine (_id integer primary key autoincrement,conversationid  text not null unique, messageTimeLine text);";
    /**
     * The position table is not checked for missing columns on upgrade. It is only created if
     * absent, by the onCreate call that ends onUpgrade.
     */
    private static final String CREATE_POSITION_SQL = "CREATE TABLE IF NOT EXISTS position (_id INTEGER PRIMARY KEY AUTOINCREMENT, path VARCHAR, file_id varchar, position INTEGER, block_order INTEGER, gmt_create date, gmt_modified date)";
    /**
     * Used only for the database named "allaccounts". Every other database gets the main schema
     * instead.
     */
    private static final String CREATE_ACCOUNTS_SQL = "create table if not exists accounts (_id integer primary key autoincrement,user_id text not null unique,user_name text,avatar text,signature text,token text,web_token text,gender integer, text,identity integer,shop_url text,contact_timestamp integer,group_timestamp integer,tribe_timestamp integer,last_update_time long default 0,latest_contact_timestamp long default 0,extra_info text, integer,ali_employee integer default 0);";

    /**
     * Maps request URIs to the match codes above. Any URI it cannot match yields NO_MATCH, which
     * every switch rejects.
     */
    private static final UriMatcher URI_MATCHER;
    /**
     * One cached helper per database name, keyed by the URI's last path segment. Access goes
     * through the synchronized getDbHelper, and shutdown walks the map to close each helper.
     */
    private Map<String, SQLiteOpenHelper> helpers = new HashMap<String, SQLiteOpenHelper>();
    static {
        // In these patterns "*" matches one segment of any text and "#" only digits. So
        // "message/alice" gives MESSAGE, "message/12/alice" gives MESSAGE_X for _id 12, and
        // "message/abc/alice" gives no match. In every accepted form the last segment names the
        // database.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "message/*", MESSAGE);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "message/#/*", MESSAGE_X);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "conversation/*", CONVERSATION);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "conversation/#/*", CONVERSATION_X);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "user/*", USER);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "user/#/*", USER_X);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "wwGroup/*", WWGROUP);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "wwGroup/#/*", WWGROUP_X);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "accounts/*", ACCOUNTS);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "accounts/#/*", ACCOUNTS_X);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "cloudMsgTimeLine/*", CLOUDMSGTIMELINE);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "position/*", POSITION);
        URI_MATCHER.addURI("com.taobao.apad.wangxin.api.provider", "position/#/*", POSITION_X);
    }

    /**
     * Run only for the main schema, from DbHelper.onCreate, which also runs at the end of every
     * upgrade. "if not exists" makes repeated runs harmless.
     */
    private static final String[] CREATE_INDEX_SQL = {
    	"create index if not exists index_cvsId on message(conversationId)",
    	"create index if not exists index_cloud_single on message(messageId,sendId,conversationId)"
    };

    /**
     * Returns true without touching any database, since helpers are created on demand per request.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Any failure in queryTable is rethrown as a RuntimeException carrying only the message
        // when IMChannel.DEBUG is set. Otherwise the caller gets a null cursor.
        Cursor cursor = null; 
        try {
            cursor = queryTable(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            if(IMChannel.DEBUG) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return cursor;
    }

    private Cursor queryTable(Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        // A null URI skips everything and returns a null cursor.
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteQueryBuilder qb = null;
        Cursor c = null;
        if(uri != null) {
            // The helper is looked up before matching, so a bad database name throws
            // IllegalArgumentException even for an otherwise valid table path.
            sqLiteOpenHelper = getDbHelper(uri);
            qb = new SQLiteQueryBuilder();
            switch (URI_MATCHER.match(uri)) {
                case MESSAGE:
                    qb.setTables(MESSAGE_TABLE);
                    break;

                case MESSAGE_X:
                    qb.setTables(MESSAGE_TABLE);
                    // Segment 1 is the numeric id matched by "#". SQLiteQueryBuilder ANDs this
                    // appended condition with any caller selection. For example, "message/7/alice"
                    // with selection "hasRead=0" reads row 7 only if it is unread.
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                    break;

                case CONVERSATION:
                    qb.setTables(CONVERSATION_TABLE);
                    break;

                case CONVERSATION_X:
                    qb.setTables(CONVERSATION_TABLE);
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                    break;

                case USER:
                    qb.setTables(USER_TABLE);
                    break;

                case USER_X:
                    qb.setTables(USER_TABLE);
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                    break;

                case WWGROUP:
                    qb.setTables(WWGROUP_TABLE);
                    break;

                case WWGROUP_X:
                    qb.setTables(WWGROUP_TABLE);
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                    break;

                case ACCOUNTS:
                    qb.setTables(ACCOUNTS_TABLE);

                    break;

                case ACCOUNTS_X:
                    qb.setTables(ACCOUNTS_TABLE);
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                    break;
                case CLOUDMSGTIMELINE:
                    qb.setTables(CLOUDMSGTIMELINE_TABLE);
                    break;
                case POSITION:
                    qb.setTables(POSITION_TABLE);
                    break;					
                case POSITION_X:
                    qb.setTables(POSITION_TABLE);
                    qb.appendWhere("id=" + uri.getPathSegments().get(1));
                    break;					
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

            try {
                // The two nulls mean no GROUP BY and no HAVING. Only the caller's selection,
                // arguments and sort order are applied.
                c = qb.query(sqLiteOpenHelper.getReadableDatabase(), projection, selection,
                    selectionArgs, null, null, sortOrder);
                // Registers the request URI on the cursor, so notifyChange calls on that URI or
                // its descendants tell observers to requery.
                c.setNotificationUri(getContext().getContentResolver(), uri);
            }catch (NullPointerException e){
                if(IMChannel.DEBUG) {
                    throw e;
                }else{
                    Logger3.w(TAG, e);
                }
            }catch (ArrayStoreException e){
                if(IMChannel.DEBUG) {
                    throw e;
                }else{
                    Logger3.w(TAG, e);
                }
            }

        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Collection codes map to "vnd.android.cursor.dir/..." and row codes to
        // "vnd.android.cursor.item/...". An unmatched URI throws instead of returning this empty
        // default.
        String s = "";
        switch (URI_MATCHER.match(uri)) {
            case MESSAGE:
                s = "vnd.android.cursor.dir/message";
                break;

            case MESSAGE_X:
                s = "vnd.android.cursor.item/message";
                break;

            case CONVERSATION:
                s = "vnd.android.cursor.dir/conversation";
                break;

            case CONVERSATION_X:
                s = "vnd.android.cursor.item/conversation";
                break;
            case USER:
                s = "vnd.android.cursor.dir/user";
                break;

            case USER_X:
                s = "vnd.android.cursor.item/user";
                break;
            case WWGROUP:
                s = "vnd.android.cursor.dir/wwGroup";
                break;

            case WWGROUP_X:
                s = "vnd.android.cursor.item/wwGroup";
                break;
            case ACCOUNTS:
                s = "vnd.android.cursor.item/accounts";
                break;
            case ACCOUNTS_X:
                s = "vnd.android.cursor.item/accounts";
                break;
            case CLOUDMSGTIMELINE:
                s = "vnd.android.cursor.item/cloudMsgTimeLine";
                break;
            case POSITION:
                s = "vnd.android.cursor.dir/position";
                break;				
            case POSITION_X:
                s = "vnd.android.cursor.item/position";
                break;				
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return s;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // In release builds, every failure (bad URI, null values, SQL error) comes back as a null
        // URI. In debug builds it becomes a RuntimeException.
        Uri ret = null;
        try {
            ret = insertRow(uri, values);
        } catch (Exception e) {
            if(IMChannel.DEBUG) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return ret;
    }

    private Uri insertRow(Uri uri, ContentValues values) {
        SQLiteDatabase db;
        long rowId = -1L;
        Uri insertUri = null;
        String tableName = null;

        // Rejected before any database work, so a null ContentValues never creates a database.
        if(null == values) {
            throw new IllegalArgumentException("invalid contentvalues");
        }
        boolean sqlReplace = false;

        SQLiteOpenHelper sqLiteOpenHelper = getDbHelper(uri);
        // Only collection URIs are accepted. A row URI such as "message/5/alice" falls to the
        // default case and throws.
        final int code = URI_MATCHER.match(uri);
        switch (code) {
            case MESSAGE:
                tableName = MESSAGE_TABLE;
                insertUri = WxMessageContract.MessageColumns.CONTENT_URI;
                break;
            case CONVERSATION:
                tableName = CONVERSATION_TABLE;
                insertUri = ConversationContract.Conversation.CONTENT_URI;
                break;
            case USER:
                tableName = USER_TABLE;
                insertUri = CloudContract.User.CONTENT_URI;
                break;
            case WWGROUP:
                tableName = WWGROUP_TABLE;
                insertUri = CloudContract.WwGroup.CONTENT_URI;
                break;
            case CLOUDMSGTIMELINE:
                tableName = CLOUDMSGTIMELINE_TABLE;
                insertUri = CloudContract.CloudMsgTimeLine.CONTENT_URI;
                break;
            case ACCOUNTS:
                tableName = ACCOUNTS_TABLE;
                insertUri = AccountContract.Accounts.CONTENT_URI;
                break;
            case POSITION:
                tableName = POSITION_TABLE;
                // No contract constant exists for positions here, so the notification base is
                // built by appending "position" to the provider's base URI.
                insertUri = Uri.withAppendedPath(WxProviderContract.BASE_URI, "position");
                break;				
            default:
                throw new IllegalArgumentException("Unknown URI " + uri+" match code : "+code);
        }

        db = sqLiteOpenHelper.getWritableDatabase();
        // "_sqlReplace" is a control flag, not a column. It is removed before writing so SQLite
        // never sees it as a column name.
        if(values.containsKey("_sqlReplace")){
            sqlReplace = values.getAsBoolean("_sqlReplace");
            values.remove("_sqlReplace");
        }
        // With the flag set, SQLite REPLACE deletes any row that clashes on a unique key and
        // inserts the new one. Without it, a clash raises a constraint error.
        if(sqlReplace){
            rowId = db.replace(tableName, null, values);
        }else{
            try{
                rowId = db.insertOrThrow(tableName, null, values);
            }catch (SQLiteConstraintException e){
                if(IMChannel.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        // The returned and notified URI is the table's contract URI plus the new row id, not the
        // request URI. It therefore carries no database-name segment.
        if (rowId > 0) {
            Uri url = ContentUris.withAppendedId(insertUri, rowId);
            getContext().getContentResolver().notifyChange(url, null);
            return url;
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // In release builds, any failure returns a count of 0.
        int count = 0;
        try {
            count = deleteRows(uri, selection, selectionArgs);
        } catch (Exception e) {
            if(IMChannel.DEBUG) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return count;
    }

    private int deleteRows(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db;
        int count = 0;
        String tableName = null;
        SQLiteOpenHelper sqLiteOpenHelper = getDbHelper(uri);
        // Set for row URIs, whose numeric segment 1 must be folded into the WHERE clause.
        boolean ifAppend = false;
        String segment = null;

        switch (URI_MATCHER.match(uri)) {
            case MESSAGE:
                tableName = MESSAGE_TABLE;
                break;
            case MESSAGE_X:
                tableName = MESSAGE_TABLE;
                ifAppend = true;
                break;
            case CONVERSATION:
                tableName = CONVERSATION_TABLE;
                break;
            case CONVERSATION_X:
                tableName = CONVERSATION_TABLE;
                ifAppend = true;
                break;
            case USER:
                tableName = USER_TABLE;
                break;
            case USER_X:
                tableName = USER_TABLE;
                ifAppend = true;
                break;
            case WWGROUP:
                tableName = WWGROUP_TABLE;
                break;
            case WWGROUP_X:
                tableName = WWGROUP_TABLE;
                ifAppend = true;
                break;
            case ACCOUNTS:
                tableName = ACCOUNTS_TABLE;
                break;
            case ACCOUNTS_X:
                tableName = ACCOUNTS_TABLE;
                ifAppend = true;
                break;
            case CLOUDMSGTIMELINE:
                tableName = CLOUDMSGTIMELINE_TABLE;
                break;
            case POSITION:
                tableName = POSITION_TABLE;
                break;	
            case POSITION_X:
                tableName = POSITION_TABLE;
                ifAppend = true;
                break;					
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        db = sqLiteOpenHelper.getWritableDatabase();

        // The caller's selection is kept but narrowed to the addressed row. "message/7/alice" with
        // selection "hasRead=1" becomes "_id=7 AND (hasRead=1)". With an empty selection it
        // becomes just "_id=7".
        if(ifAppend){
            segment = uri.getPathSegments().get(1);
            selection = "_id=" + segment
		                + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
        }
        // A null selection on a collection URI deletes every row of the table.
        count = db.delete(tableName, selection, selectionArgs);
        // The change is announced on the request URI even when no rows were deleted.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // SQLiteException is a subclass of SQLException, so the first catch takes all SQLite
        // errors and just prints them. The SQLException catch only sees other SQL errors, and
        // rethrows them in debug builds along with bad URIs.
        int count = 0;

        try {
            count = updateRows(uri, values, selection, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            if(IMChannel.DEBUG) {
                throw e;
            }
        } catch (SQLException e) {
            if(IMChannel.DEBUG) {
                throw e;
            }
        }
        return count;
    }

    private int updateRows(Uri uri, ContentValues values, String selection,
                           String[] selectionArgs) {

        SQLiteDatabase db;
        int count = 0;
        String tableName = null;
        String segment = null;
        boolean ifAppend = false;
        SQLiteOpenHelper sqLiteOpenHelper = getDbHelper(uri);

        switch (URI_MATCHER.match(uri)) {
            case MESSAGE:
                tableName = MESSAGE_TABLE;
                break;
            case MESSAGE_X:
                tableName = MESSAGE_TABLE;
                // Row URIs carry the target _id as segment 1. It is combined into the selection
                // after the switch, in the same way as in deleteRows.
                segment = uri.getPathSegments().get(1);
                ifAppend = true;
                break;
            case CONVERSATION:
                tableName = CONVERSATION_TABLE;
                break;
            case CONVERSATION_X:
                tableName = CONVERSATION_TABLE;
                ifAppend = true;
                segment = uri.getPathSegments().get(1);
                break;
            case USER:
                tableName = USER_TABLE;
                break;
            case USER_X:
                tableName = USER_TABLE;
                ifAppend = true;
                segment = uri.getPathSegments().get(1);
                break;
            case WWGROUP:
                tableName = WWGROUP_TABLE;
                break;
            case WWGROUP_X:
                tableName = WWGROUP_TABLE;
                ifAppend = true;
                segment = uri.getPathSegments().get(1);
                break;
            case ACCOUNTS:
                tableName = ACCOUNTS_TABLE;
                break;
            case ACCOUNTS_X:
                tableName = ACCOUNTS_TABLE;
                ifAppend = true;
                segment = uri.getPathSegments().get(1);
                break;
            case CLOUDMSGTIMELINE:
                tableName = CLOUDMSGTIMELINE_TABLE;
                break;
            case POSITION:
                tableName = POSITION_TABLE;
                break;				
            case POSITION_X:
                tableName = POSITION_TABLE;
                ifAppend = true;
                segment = uri.getPathSegments().get(1);
                break;					
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        db = sqLiteOpenHelper.getWritableDatabase();

        // For "user/3/alice" with selection "sex=1", the update runs with "_id=3 AND (sex=1)".
        // With no selection it updates only row 3.
        if(ifAppend){
            selection = "_id=" + segment
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
        }
        // Returns the number of rows changed. It is 0 when the selection matches nothing.
        count = db.update(tableName, values, selection, selectionArgs);

        return count;
    }

    // The last path segment names the database, one per user.
    private synchronized SQLiteOpenHelper getDbHelper(Uri uri) {
        // For "message/12/alice" the segments are ["message", "12", "alice"], so the database is
        // "alice". A URI with no path segments is rejected, and every helper is created at version
        // 1.
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 0) {
            String userId = segments.get(segments.size() - 1);
            // Stops a segment such as ".." or one holding a separator from steering the helper to
            // a file outside the app's database directory.
            if (!isPlainDbName(userId)) {
                throw new IllegalArgumentException("userid invalid");
            }
            SQLiteOpenHelper helper = helpers.get(userId);
            // The first request for a name builds its helper and caches it. Later requests,
            // including from other threads, reuse the same instance because this method is
            // synchronized.
            if(helper == null) {
                helper = new DbHelper(getContext(), userId, null,
                    1);
                helpers.put(userId, helper);
            }
            return helper;
        } else{
            throw new IllegalArgumentException("userid invalid");
        }
    }

    /**
     * Accepts a name only if it is non-empty, contains neither the platform separator nor '/', and
     * is not "." or "..". For example, "alice" passes, while "../x" and ".." fail.
     */
    private static boolean isPlainDbName(String name) {
        return !TextUtils.isEmpty(name)
            && name.indexOf(File.separatorChar) < 0
            && name.indexOf('/') < 0
            && !".".equals(name)
            && !"..".equals(name);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values){
        int count = 0;
        try {
            count = bulkInsertRows(uri, values);
        } catch (Exception e) {
            if(IMChannel.DEBUG) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return count;
    }

    private int bulkInsertRows(Uri uri, ContentValues[] initialValues) {
        SQLiteDatabase db;
        String tableName = null;
        int res = 0;
        Uri insertUri = null;

        if (null == initialValues) {
            throw new IllegalArgumentException("invalid values");
        }
        // Returns before any URI or database check, so even an unknown URI gives -1 for an empty
        // array.
        if (initialValues.length == 0) {
            return -1;
        }

        boolean sqlReplace = false;
        // One flag governs the whole batch, and the last value that carries "_sqlReplace" wins.
        // With [{_sqlReplace:true}, {_sqlReplace:false}, {}], every row uses plain insert. The key
        // is stripped from each value that has it.
        for(ContentValues cv:initialValues){
            if(cv.containsKey("_sqlReplace")){
                sqlReplace = cv.getAsBoolean("_sqlReplace");
                cv.remove("_sqlReplace");
            }
        }

        SQLiteOpenHelper sqLiteOpenHelper = getDbHelper(uri);
        // Only five tables support bulk insert. Accounts, position and all row URIs fall to the
        // default case and throw.
        switch (URI_MATCHER.match(uri)) {
            case MESSAGE:
                tableName = MESSAGE_TABLE;
                insertUri = WxMessageContract.MessageColumns.CONTENT_URI;
                break;
            case CONVERSATION:
                tableName = CONVERSATION_TABLE;
                insertUri = ConversationContract.Conversation.CONTENT_URI;
                break;
            case USER:
                tableName = USER_TABLE;
                insertUri = CloudContract.User.CONTENT_URI;
                break;
            case WWGROUP:
                tableName = WWGROUP_TABLE;
                insertUri = CloudContract.WwGroup.CONTENT_URI;
                break;
            case CLOUDMSGTIMELINE:
                tableName = CLOUDMSGTIMELINE_TABLE;
                insertUri = CloudContract.CloudMsgTimeLine.CONTENT_URI;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        db = sqLiteOpenHelper.getWritableDatabase();
        ContentResolver cr = getContext().getContentResolver();
        // All rows commit together at the end. Any exception other than a swallowed constraint
        // error skips setTransactionSuccessful, so endTransaction rolls back the whole batch.
        db.beginTransaction();
        try {
        for(ContentValues cv:initialValues){
            long rowId = -1L;
            if(sqlReplace){
                rowId = db.replace(tableName, null, cv);
            }else{
                try{
                    rowId = db.insertOrThrow(tableName, null, cv);
                }catch (SQLiteConstraintException e){
                    if(IMChannel.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            // Only rows that got a positive id are counted and announced. Three values where one
            // clashes on a unique key yield res = 2. The notifications go out before the
            // transaction commits.
            if (rowId > 0) {
                Uri changeUri = ContentUris.withAppendedId(insertUri, rowId);
                cr.notifyChange(changeUri, null);
                res++;
            }
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return res;
    }

    @Override
    @SuppressLint("Override")
    public void shutdown() {
        // Closes every cached helper. Entries stay in the map.
        Set<Map.Entry<String, SQLiteOpenHelper>> entries = helpers.entrySet();
        for(Map.Entry<String, SQLiteOpenHelper> entry : entries) {
            SQLiteOpenHelper helper = entry.getValue();
            if(helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Chooses between two schemas by database name. It creates tables on first open and patches in
     * missing columns whenever the stored version differs from the requested one.
     */
    static final class DbHelper extends SQLiteOpenHelper {
        /**
         * True for per-user databases holding messages and related tables, false for the
         * "allaccounts" database that holds only the accounts table.
         */
        private boolean mainSchema = true;

        private DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version) {
            super(context, name, factory, version);
            if(TextUtils
                .equals(name, "allaccounts")) {
                mainSchema = false;
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger3.d(TAG, "oncreate");
            if(mainSchema) {
                db.execSQL(CREATE_USER_SQL);
                db.execSQL(CREATE_CONVERSATION_SQL);
                db.execSQL(CREATE_MESSAGE_SQL);
                db.execSQL(CREATE_WWGROUP_SQL);
                db.execSQL(CREATE_CLOUDMSGTIMELINE_SQL);
				db.execSQL(CREATE_POSITION_SQL);
                createIndexes(db);
            } else {
                db.execSQL(CREATE_ACCOUNTS_SQL);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger3.d(TAG, "onUpgrade");
            if (null == db) {
                return;
            }
            if (mainSchema) {
                addMissingColumns(
                    db,
                    MESSAGE_TABLE,
                    findMissingColumns(db, MESSAGE_TABLE,
                        CREATE_MESSAGE_SQL));
                addMissingColumns(
                    db,
                    USER_TABLE,
                    findMissingColumns(db, USER_TABLE, CREATE_USER_SQL));
                addMissingColumns(db, CONVERSATION_TABLE,
                    findMissingColumns(db, CONVERSATION_TABLE,
                        CREATE_CONVERSATION_SQL));
                addMissingColumns(db, WWGROUP_TABLE,
                    findMissingColumns(db, WWGROUP_TABLE,
                        CREATE_WWGROUP_SQL));
                addMissingColumns(db, CLOUDMSGTIMELINE_TABLE,
                    findMissingColumns(db, CLOUDMSGTIMELINE_TABLE,
                        CREATE_CLOUDMSGTIMELINE_SQL));
            } else {
                addMissingColumns(db, ACCOUNTS_TABLE, findMissingColumns(db, ACCOUNTS_TABLE, CREATE_ACCOUNTS_SQL));
            }
            // Creates any table or index added since the database was first built, such as
            // position, which the column check above does not cover.
            onCreate(db);
        }

        @Override
        @SuppressLint("Override")
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger3.d(TAG, "onDowngrade");
            onUpgrade(db, oldVersion, newVersion);
        }

        /**
         * Each missing definition is appended verbatim, so its type and default carry over. For
         * example, " parentId long " becomes "ALTER TABLE wwGroup ADD  parentId long ". A null or
         * empty list does nothing.
         */
        private void addMissingColumns(SQLiteDatabase db, String table,
                                       List<String> missingColumns) {
            if (db == null || TextUtils.isEmpty(table) || null == missingColumns
		        || missingColumns.size() <= 0) {
                return;
            }
	        for (String col_item : missingColumns) {
                db.execSQL("ALTER TABLE " + table + " ADD " + col_item);
	        }
        }

        /**
         * Returns null when the inputs are empty, the database is closed, or the table cannot be
         * read, which addMissingColumns treats as nothing to add. Otherwise it returns the column
         * definitions whose names are not in the live table.
         */
        private List<String> findMissingColumns(SQLiteDatabase db, String table,
                                                String newCreateSql) {
            if (TextUtils.isEmpty(table) || TextUtils.isEmpty(newCreateSql)) {
                return null;
            }
            if ((db == null) || !db.isOpen()) {
                return null;
            }

            // Only the column names of the result are needed. Autoincrement ids start at 1, so
            // "_id=0" keeps the cursor empty.
            String sql = "select * from " + table + " where _id=0";
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, null);
            } catch (SQLiteException e) {
                // the table cannot be read, so there is nothing to compare against
                cursor = null;
            }
            if (cursor == null) {
                return null;
            }
            String[] columnNames = cursor.getColumnNames();

            // Splitting on commas yields one piece per column definition. For CREATE_WWGROUP_SQL
            // the pieces are the header plus "_id ...", "groupId long", " groupName text" and "
            // parentId long );". The two trims below reduce the first piece to "_id integer
            // primary key autoincrement" and the last to " parentId long ".
            String[] cols = newCreateSql.split(",");
            String firstCol = cols[0];
            if (!TextUtils.isEmpty(firstCol)) {
	            // 找到第一个(
	            int index = firstCol.indexOf("(");
	            if (index != -1 && index + 1 < firstCol.length()) {
		            cols[0] = firstCol.substring(index + 1);
	            }
	        }
            // Cutting at the first ")" assumes the last piece holds no parenthesised type such as
            // VARCHAR(20).
            String lastCol = cols[cols.length - 1];
            if (!TextUtils.isEmpty(lastCol)) {
            // 找到最后一个)
            int index = lastCol.indexOf(")");
            if (index != -1) {
	            cols[cols.length - 1] = lastCol.substring(0, index);
            }
        }

            List<String> missingList = new ArrayList<String>();
	        for (String col_item : cols) {
		        String colName = col_item.trim();
		        // A table constraint is not a column. Its own commas split it into several pieces,
		        // and stopping here keeps those pieces from being read as column names.
		        if(col_item.contains("CONSTRAINT "))
			        break;
		        // 筛选到行,没有查询到的列,将会被添加.
		        int spaceIndex = colName.indexOf(' ');
		        // The column name is the text before the first space, so "groupId long" is
		        // compared as "groupId".
		        if (spaceIndex != -1) {
			        colName = colName.substring(0, spaceIndex);
		        }

		        boolean found = false;
		        for(String col : columnNames) {
			        if(colName.equals(col.trim())) {
				        found = true;
				        break;
			        }
		        }

		        // The untrimmed piece is kept so addMissingColumns can reuse it as the full column
		        // definition.
		        if (!found) {
			        missingList.add(col_item);
	        }
	    }
	        // Closed only on the success path. The early returns above happen before a cursor
	        // exists or when it is null.
	        cursor.close();
	        return missingList;
        }

        /**
         * Empty entries in CREATE_INDEX_SQL are skipped rather than executed.
         */
        private void createIndexes(SQLiteDatabase db) {
            for(String sql: CREATE_INDEX_SQL) {
                if(!TextUtils.isEmpty(sql))
                    db.execSQL(sql);
            }
        }
    }
}
