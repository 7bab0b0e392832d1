/*
 * Holds the string constants the app shares: SQLite column names, the DROP and CREATE statements
 * for eleven tables, the database file name and version, two key strings, server endpoint and
 * media base URLs, and download folder names. Each CREATE statement is built by joining the column
 * constants, so code that reads or writes a column by the same constant matches the schema. Table
 * names, DDL and the database settings are package-private, so only classes in this package can
 * reach them. The URLs, column names and folder names are public.
 */
package qs.com.funnystuffapp;

public class Constants {


    /**
     * Package-private, like every table name and DDL string below, so classes outside this package
     * cannot reach the database file name or schema version.
     */
    static final String DB_NAME = "SALESDATA.DB";
    static final int DB_VERSION = 1;
    /**
     * Each constant's value is the literal column name used in the CREATE strings below. One
     * constant can serve several tables: STATUS appears in five of them and EMAIL_ID in two.
     */
    public static final String PHONE = "phone";
    public static final String NAME = "name";
    public static final String MOBILE= "mobile";
    public static final String STATUS = "status";
    public static final String PINCODE= "pincode";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String STATE = "state";
    public static final String UM_CODE = "um_code";
    public static final String CM_CODE = "cm_code";
    public static final String SUB_CODE = "sub_code";
    public static final String EM_CODE = "em_code";
    public static final String ORDER_DATE ="order_date";
    public static final String SALESMAN_NAME = "salesman_name";
    public static final String COLLEGE_NAME = "college_name";
    public static final String DEPARTMENT_NAME = "department_name";
    /**
     * UNIVERSITE and UNIVERSITY are different column names. faculty_order uses UNIVERSITE and
     * faculty_profile uses UNIVERSITY, so using the other constant on either table names a column
     * that does not exist.
     */
    public static final String UNIVERSITE = "universite";
    public static final String PROFESSION ="profession";
    public static final String DEGREE_DIPLOMA = "degree_diploma";
    public static final String SR_NO= "sr_no";
    public static final String SUBJECT = "subject";
    public static final String FACULTY_NAME = "faculty_name";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_QTY = "item_qty";
    public static final String DELIVERY_ADDRESS = "delivery_address";
    /**
     * The leading underscore is part of the column name. Both _DATE and _TIME are columns of
     * faculty_order and faculty_profile.
     */
    public static final String _TIME = "_time";
    public static final String _DATE = "_date";
    public static final String UM_ID = "um_id";
    public static final String CM_ID = "cm_id";
    public static final String SUBM_ID = "subm_id";
    /**
     * QTY and QRY are separate columns: subject_master has QTY and book_master has QRY, both
     * INTEGER.
     */
    public static final String QTY = "qty";
    public static final String EM_ID = "em_id";
    public static final String BOOK_NAME = "book_name";
    public static final String AUTHOR = "author";
    public static final String FO_ID = "fo_id";
    public static final String CHECKED = "checked";
    public static final String UNIVERSITY  = "university";
    public static final String CATSTATUS = "catstatus";
    public static final String B_DATE  = "b_date";
    public static final String EMAIL_ID = "email_id";
    public static final String F_CODE = "f_code";
    public static final String EXPERIANCE = "experiance";
    public static final String EDUCATION = "education";
    public static final String SM_ID = "sm_id";
    public static final String BM_ID = "bm_id";
    public static final String QRY = "qry";
    public static final String ADMIN_ID = "admin_id";
    public static final String FULLNAME = "fullname";
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";
    public static final String DATE_TIME = "date_time";
    public static final String SUBJECT_NAME = "subject_name";
    public static final String CM_NAME = "cm_name";
    public static final String ADDRESS = "address";
    public static final String CURRUNT_ADDRESS = "currunt_address";
    public static final String F_ID = "f_id";

    /**
     * These two are not column names. Their values differ from the constant names; TAG_RESPONSE,
     * for example, holds ErrorMessage.
     */
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_RESPONSE = "ErrorMessage";


    static final String UNIVERSITY_MASTER = "university_master";
    /**
     * Each table block has the same three parts: a name, a DROP TABLE IF EXISTS that succeeds even
     * when the table is absent, and a CREATE. The CREATE text spells the table name literally
     * instead of using the name constant, so renaming one needs the other changed too.
     */
    static final String DROP_UNIVERSITY_MASTER = "DROP TABLE IF EXISTS "+Constants.UNIVERSITY_MASTER;
    /**
     * Expands to: create table university_master(um_id INTEGER PRIMARY KEY AUTOINCREMENT , name
     * TEXT,date_time TEXT , um_code TEXT , status TEXT);. With AUTOINCREMENT, SQLite never reuses
     * the id of a deleted row.
     */
    static final String CREATE_TABLE_UNIVERSITY_MASTER = "create table university_master("+UM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT" +
            " , "+NAME+" TEXT,"+DATE_TIME+" TEXT , "+UM_CODE+" TEXT , "+STATUS+" TEXT);";

    static final String COLLEGE_MASTER = "college_master";
    static final String DROP_COLLEGE_MASTER = "DROP TABLE IF EXISTS "+Constants.COLLEGE_MASTER;
    /**
     * um_id is a plain INTEGER with no REFERENCES clause, so SQLite does not check that a college
     * row's um_id matches any university_master row.
     */
    static final String CREATE_TABLE_COLLEGE_MASTER = "create table college_master("+CM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+UM_ID+" INTEGER" +
            " , "+CM_NAME+" TEXT, "+CM_CODE+" TEXT, "+DATE_TIME+" TEXT);";

    static final String SUBJECT_MASTER = "subject_master";
    static final String DROP_SUBJECT_MASTER = "DROP TABLE IF EXISTS "+Constants.SUBJECT_MASTER;
    /**
     * cm_id links a subject to college_master by value only, with no constraint, in the same way
     * college_master's um_id does.
     */
    static final String CREATE_TABLE_SUBJECT_MASTER = "create table subject_master("+SUBM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT , "+CM_ID+" INTEGER" +
            ","+SUBJECT_NAME+" TEXT , "+QTY+" INTEGER , "+STATUS+" TEXT , "+SUB_CODE+" TEXT);";

    static final String EDITION_MASTER = "edition_master";
    static final String DROP_EDITION_MASTER = "DROP TABLE IF EXISTS "+Constants.EDITION_MASTER;
    /**
     * The smallest table: only its own id and an edition code.
     */
    static final String CREATE_TABLE_EDITION_MASTER = "create table edition_master("+EM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT , "+EM_CODE+" TEXT);";

    static final String FACULTY_ORDER = "faculty_order";
    static final String DROP_FACULTY_ORDER  = "DROP TABLE IF EXISTS "+Constants.FACULTY_ORDER;
    /**
     * Every column except fo_id is TEXT, including order_date and item_qty. Ordering or comparing
     * them in SQL is therefore by text: item_qty "10" sorts before "9".
     */
    static final String CREATE_TABLE_FACULTY_ORDER = "create table faculty_order("+FO_ID+" INTEGER PRIMARY KEY AUTOINCREMENT , "+SR_NO+" TEXT , "+ORDER_DATE+" TEXT , "+SALESMAN_NAME+" TEXT, "+
            COLLEGE_NAME+" TEXT, "+DEPARTMENT_NAME+" TEXT, "+SUBJECT+" TEXT, "+UNIVERSITE+" TEXT, "+PROFESSION+" TEXT, "+DEGREE_DIPLOMA+" TEXT, "+
            CITY+" TEXT, "+DISTRICT+" TEXT, "+STATE+" TEXT, "+MOBILE+" TEXT, "+FACULTY_NAME+" TEXT, "+ITEM_NAME+" TEXT, "+ITEM_QTY+" TEXT, "+DELIVERY_ADDRESS+" TEXT, "+_DATE+" TEXT, "+_TIME+" TEXT, "+
            STATUS+" TEXT);";

    static final String FACULTY_PROFILE = "faculty_profile";
    static final String DROP_FACULTY_PROFILE  = "DROP TABLE IF EXISTS "+Constants.FACULTY_PROFILE;
    /**
     * Shares many column constants with faculty_order, such as COLLEGE_NAME, MOBILE,
     * DEGREE_DIPLOMA, _DATE and STATUS, so renaming one of them changes both tables. CHECKED is
     * stored as TEXT, not as a number.
     */
    static final String CREATE_TABLE_FACULTY_PROFILE = "create table faculty_profile("+F_ID+" INTEGER PRIMARY KEY AUTOINCREMENT , "+F_CODE+" TEXT , "+UNIVERSITY+" TEXT , "+COLLEGE_NAME+" TEXT, "+
            DEPARTMENT_NAME+" TEXT, "+ADDRESS+" TEXT, "+CHECKED+" TEXT, "+CURRUNT_ADDRESS+" TEXT, "+CITY+" TEXT, "+PINCODE+" TEXT, "+DISTRICT+" TEXT, "+STATE+" TEXT, "+MOBILE+" TEXT, "+PHONE+" TEXT, "+
            EMAIL_ID+" TEXT, "+EXPERIANCE+" TEXT, "+DEGREE_DIPLOMA+" TEXT, "+PROFESSION+" TEXT, "+EDUCATION+" TEXT, "+B_DATE+" TEXT, "+_DATE+" TEXT, "+_TIME+" TEXT, "+
            STATUS+" TEXT);";

    static final String SEMISTER_MASTER = "semister_master";
    static final String DROP_SEMISTER_MASTER  = "DROP TABLE IF EXISTS "+Constants.SEMISTER_MASTER;
    /**
     * Built like university_master but with CATSTATUS in place of the date and code columns.
     */
    static final String CREATE_TABLE_SEMISTER_MASTER = "create table semister_master("+SM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT" +
            " , "+NAME +" TEXT,"+CATSTATUS+" TEXT , "+STATUS+" TEXT);";

    /**
     * Endpoint URLs. These six are full literals, while most later ones are built from ROOT_URL.
     * The login and signup URLs below use https and the rest use http.
     */
    public static final String getuserfav_URL="http://media-host.example/api/getuserfav.php";
    public static final String USER_GET_FAV_URL = "http://media-host.example/api/getAllStar.php";
    public static final String USER_ADD_FAV_URL = "http://media-host.example/api/insertAddFav.php";
    public static final String DeleteUserFav_URL = "http://media-host.example/api/DeleteUserFav.php";
    public static final String subcatjoke_URL = "http://media-host.example/api/subcatjoke.php";
    public static final String getjokes_URL = "http://media-host.example/api/getjokes.php";

    public static final String USER_LOGIN_URL = "https://media-host.example/api/Login.php";
    public static final String USER_SIGNUP_URL= "https://media-host.example/api/Registration.php";

    private static final String ROOT_URL = "http://media-host.example/api/";
    /**
     * ROOT_URL1 ends in a query parameter, so the text appended to it picks the call by parameter
     * value rather than by path. USER_GET_CATEGORY_URL, for example, ends in apicall=getcategory.
     */
    private static final String ROOT_URL1 = "http://api-host.example/api/v1/Api.php?apicall=";

    public static final String USER_GET_CATEGORY_URL = ROOT_URL1+"getcategory";

    public static final String CategoryGif_URL = ROOT_URL+"CategoryGif.php";
    public static final String CategoryVideo_URL = ROOT_URL+"CategoryVideo.php";
    public static final String CategoryJoke_URL = ROOT_URL+"CategoryJoke.php";
    public static final String Category_URL = ROOT_URL+"Category.php";

    public static final String subCat_URL = ROOT_URL+"subCat.php";

    public static final String subCatVideo_URL = ROOT_URL+"subCatVideo.php";

    public static final String subCatGif_URL = ROOT_URL+"subCatGif.php";

    public static final String GetSelectedJokes_URL = ROOT_URL+"GetSelectedJokes.php";

    public static final String GetSelectedCategory_URL = ROOT_URL+"GetSelectedCategory.php";

    public static final String getcatgifs_URL = ROOT_URL+"getcatgifs.php";
    public static final String getcatvideoes_URL = ROOT_URL+"getcatvideoes.php";

    public static final String VIEW_ALL_VIDEO_GALLERY_URL = ROOT_URL+"getSelectedVideoGallery.php";
    public static final String VIEW_ALL_GIF_GALLERY_URL = ROOT_URL+"getSelectedGifGallery.php";
    public static final String VIEW_ALL_PHOTO_GALLERY_URL = ROOT_URL+"getSelectedPhotoGallery.php";

    /**
     * These bases end in a slash, so a media file name can be appended directly to form its full
     * URL.
     */
    public static final String PICASO_IMAGE_LOAD_URL = ROOT_URL+"Images/";
    public static final String PICASO_GIF_LOAD_URL = ROOT_URL+"Gifs/";
    public static final String PICASO_VIDEOS_LOAD_URL = ROOT_URL+"Videos/";

    /**
     * Folder names for saved media. They contain spaces, so any path built from them must keep the
     * name intact.
     */
    public static final String FUNNY_IMAGES_downloadDirectory = "FUNNY IMAGES";
    public static final String FUNNY_GIFS_downloadDirectory = "FUNNY GIFS";
    public static final String FUNNY_VIDEOS_downloadDirectory = "FUNNY VIDEOS";

    static final String ADMIN = "admin";
    static final String DROP_ADMIN = "DROP TABLE IF EXISTS "+Constants.ADMIN;
    /**
     * admin is the only table here keyed by ADMIN_ID, and it has no STATUS or date columns.
     */
    static final String CREATE_TABLE_ADMIN = "create table admin("+ADMIN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+FULLNAME+" TEXT, "+EMAIL_ID+" TEXT, "+USERNAME+" TEXT, "+PASSWORD+" TEXT);";

    static final String BOOK_MASTER = "book_master";
    static final String DROP_BOOK_MASTER  = "DROP TABLE IF EXISTS "+Constants.BOOK_MASTER;
    /**
     * em_id ties a book to an edition_master row by value only. The quantity column here is QRY,
     * not QTY.
     */
    static final String CREATE_TABLE_BOOK_MASTER = "create table book_master("+BM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+EM_ID+" INTEGER " +
            ", "+BOOK_NAME+" TEXT, "+QRY+" INTEGER, "+AUTHOR+" TEXT);";

}
