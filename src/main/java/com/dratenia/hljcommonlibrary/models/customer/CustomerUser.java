package com.dratenia.hljcommonlibrary.models.customer;

import com.dratenia.hljcommonlibrary.models.User;

/**
 * The user of the customer app.
 */
public class CustomerUser extends User {
}
