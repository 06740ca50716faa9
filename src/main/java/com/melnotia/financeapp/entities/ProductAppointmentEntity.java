package com.melnotia.financeapp.entities;

/**
 * Answer of the product appointment, introduction and process calls. The screens only wait for
 * it; they read no field.
 */
public class ProductAppointmentEntity {
}
