/*
 * Sets the key names a paged XLogicSettings query uses for current page, page size, result list
 * and total count, with 25 items per page.
 */
package unnamed;

import com.veltara.framework.XLogicSettings;

public class PageParamConfigurer
{
  public static void initBaseParameter(XLogicSettings xLogicSettings)
  {
    xLogicSettings.setCurrentPageKey("currentPage");
    xLogicSettings.setPageSize(25);
    xLogicSettings.setPageSizeKey("pageSize");
    xLogicSettings.setResultListKey("itemsArray");
    xLogicSettings.setTotalNumKey("totalResults");
  }
}
