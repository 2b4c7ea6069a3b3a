package com.fennovo.baselibrary.base.entity;

import java.io.Serializable;

/**
 * Common parent of the entities that the server's replies carry.
 */
public class BaseEntity implements Serializable {
}
