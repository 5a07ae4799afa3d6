/*
 * Checks that DrawableIds matches R.drawable: the same number of public fields, and each constant
 * equal to the R.drawable field of the same name.
 */
package com.veldetro.resource;

import static org.junit.Assert.assertEquals;

import com.veldetro.shuyinzi.R;
import java.lang.reflect.Field;
import org.junit.Test;

public class DrawableIdsTest {
  @Test
  public void everyConstantEqualsTheResourceId() throws Exception {
    Field[] fields = DrawableIds.class.getFields();
    assertEquals(R.drawable.class.getFields().length, fields.length);
    for (Field field : fields) {
      assertEquals(field.getName(), R.drawable.class.getField(field.getName()).getInt(null), field.getInt(null));
    }
  }
}
