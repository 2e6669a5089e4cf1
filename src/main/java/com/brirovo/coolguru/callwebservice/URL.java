/*
 * Endpoint URLs for the backend. Each one is BASE_URL with a path appended. The fields are static
 * but not final, and their values are joined once, when the class is initialised. Assigning
 * BASE_URL later therefore leaves every derived URL pointing at the old base.
 */
package com.brirovo.coolguru.callwebservice;

public class URL {

    /**
     * The trailing slash is needed because the paths below have no leading slash; "admin/login"
     * becomes ".../api/admin/login".
     */
    public static String BASE_URL = "https://backend.example/api/";

    public static String ADMIN_LOGIN_API = BASE_URL + "admin/login";

    public static String CREATE_CLIENT_API = BASE_URL + "client/create";

    public static String GET_CLIENTS_API = BASE_URL + "client/list";

    public static String ACTIVATION_API = BASE_URL + "activation";

    public static String EDIT_CLIENT_API = BASE_URL + "client/update";

    public static String DELETE_CLIENT_API = BASE_URL + "client/delete";

    public static String ADD_CONTACT_API = BASE_URL + "contacts/save";

    /**
     * Ends in "?user_id=" so the caller appends the id. Appending "42" gives BASE_URL +
     * "client/details?user_id=42".
     */
    public static String GET_CLIENTS_DETAILS_API1 = BASE_URL + "client/details?user_id=";

    /**
     * Same path with no query string, for requests that send the id another way.
     */
    public static String GET_CLIENTS_DETAILS_API = BASE_URL + "client/details";

    public static String GET_NEW_CLIENTS_DETAILS_API = BASE_URL + "newclient/list";

    public static String GET_MESSAGE_BALANCE_API = BASE_URL + "message/balance";

    public static String GET_MESSAGE_DETAILS_API = BASE_URL + "message/count";

    public static String SET_PROMOTIONAL_MESSAGE_API = BASE_URL + "set/promotional/message";

    public static String GET_CONTACTS_API = BASE_URL + "contacts/fetch";

    public static String SET_MESSAGE_BAL_API = BASE_URL + "set/message/balance";

    public static String GET_TOTAL_MESSAGE_BAL = BASE_URL + "message/fetch";

    public static String GET_PROMOTIONAL_MESSAGE = BASE_URL + "promotionalMessage/fetch";

    public static String POST_TOKEN_URL=BASE_URL+"update/token";

    public static String SEND_NOTIFICATION=BASE_URL+"notification/send";

    public static String GET_NOTIFICATION=BASE_URL+"notification/fetch";

    public static String GET_COUNT=BASE_URL+"contacts/count";
}
