package com.fennovo.baselibrary.base.entity;

/**
 * Stands for a successful reply that carries no content.
 */
public class NullObjectData extends BaseEntity {
}
