package com.dalritix.dalritix.data.room.friend

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A phone number from the address book, kept to look for friends among the contacts. */
@Entity(tableName = FriendDataBase.FRIEND_CONTACTS_TABLE)
data class FriendContactsEntity(
    @PrimaryKey val number: String
)
